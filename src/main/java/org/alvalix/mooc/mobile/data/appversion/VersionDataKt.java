package org.alvalix.mooc.mobile.data.appversion;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 13},
   d1 = {"\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0004"},
   d2 = {"ALREADY_LATEST", "", "EXIST_UPDATE", "NEED_REINSTALL", "app_release"}
)
public final class VersionDataKt {
   public static final String EXIST_UPDATE = "EXIST_UPDATE";
   public static final String ALREADY_LATEST = "ALREADY_LATEST";
   public static final String NEED_REINSTALL = "NEED_REINSTALL";
}
