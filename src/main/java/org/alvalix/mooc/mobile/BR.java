/*
 * Integer ids 0 through 11, with a parallel NAMES array in which index n holds the name of the
 * field whose value is n.
 */
package org.alvalix.mooc.mobile;

/**
 * The app-generated ids of the data-binding variables, as the bindings' setVariable and
 * notifyPropertyChanged use them.
 */
public class BR {
    public static final int _all = 0;
    public static final int actionBarViewModel = 1;
    public static final int dialog = 2;
    public static final int commentViewModel = 3;
    public static final int viewModel = 4;
    /**
     * No field has the value 5, so NAMES holds null at index 5 to keep every later name at its own
     * id.
     */
    public static final int dialogFragment = 6;
    public static final int portrait = 7;
    public static final int lectureViewModel = 8;
    public static final int playerControllerViewModel = 9;
    public static final int playerViewModel = 10;
    public static final int model = 11;

    public static final String[] NAMES = {"_all", "actionBarViewModel", "dialog", "commentViewModel", "viewModel", null,
            "dialogFragment", "portrait", "lectureViewModel", "playerControllerViewModel", "playerViewModel", "model"};
}
