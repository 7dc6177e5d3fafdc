package unnamed;

/**
 * Function: 实用回调函数2
 */

public interface Callback2 {

    /**
     * Takes no arguments and returns nothing, so results must travel elsewhere.
     */
    void execute();

}
