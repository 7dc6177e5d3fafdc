/*
 * Holds seven string fields of a tracking event and formats them as one comma-separated line
 * prefixed with a timestamp.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TrackingLogEntry {

    public String channel;
    public String type;
    public String source;
    public String network;
    public String extra1;
    public String extra2;
    public String extra3;

    public TrackingLogEntry(String channel, String type, String source, String network, String extra1, String extra2, String extra3){

        this.channel = channel;
        this.type = type;
        this.source = source;
        this.network = network;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;

    }
    public final String toString(){

        // The timestamp is taken when toString runs, not when the entry is built, as 17 digits
        // from year down to milliseconds. Each call builds its own SimpleDateFormat.
        SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer log=new StringBuffer(format.format(Calendar.getInstance().getTime()));
        log.append(","+channel);
        log.append(","+type);
        log.append(","+source);
        log.append(","+network);
        // extra fields are cut to at most 20 characters
        log.append(StringUtils.isEmpty(extra1)||extra1.length()<20?(","+extra1):(","+extra1.substring(0,20)));
        log.append(StringUtils.isEmpty(extra2)||extra2.length()<20?(","+extra2):(","+extra2.substring(0,20)));
        log.append(StringUtils.isEmpty(extra3)||extra3.length()<20?(","+extra3):(","+extra3.substring(0,20)));
        return log.toString();

    }

}
