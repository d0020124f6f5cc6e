package org.alvalix.mooc.mobile.extension;

@kotlin.Metadata(
        mv = {1, 1, 13},
        d1 = "\0\u000e\n\0\n\u0002\u0010\u000b\n\u0002\u0010\b\n\u0002\b\u0002\u001a\n\u0010\0\u001a\u00020\u0001*\u00020\u0002\u001a\n\u0010\u0003\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0004",
        d2 = {"isEven", "", "", "isOdd", "app_release"}
)
public final class ParityKt {
    public static final boolean isOdd(int number) {
        return (number % 2) != 0;
    }
}
