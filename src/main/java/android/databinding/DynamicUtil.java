package android.databinding;

/**
 * The app-generated unboxing helper of data binding, which the 1.3.1 runtime does not hold:
 * a null box gives the type's default value.
 */
public class DynamicUtil {
    public static int safeUnbox(java.lang.Integer boxed) {
        return boxed == null ? 0 : (int) boxed;
    }
}
