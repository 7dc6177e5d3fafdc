/*
 * Exposes update settings, meaning a config, a token, an enabled flag and reset, through one
 * static instance.
 */
package unnamed;

    public class UpdateManager
    {
    
        private static UpdateManager instance;
    
        public com.azhon.appupdate.config.u1751 getConfig()
        {
            throw null;
        }
    
        public void setEnabled(boolean enabled)
        {
            throw null;
        }
    
        public String getToken()
        {
            throw null;
        }
    
        /**
         * Returns the field as it stands; nothing here creates the instance or locks.
         */
        public static UpdateManager getInstance()
        {
            return instance;
        }
    
        public void reset()
        {
            throw null;
        }
    }
