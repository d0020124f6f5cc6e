package org.alvalix.mooc.mobile.data;

import kotlin.Metadata;
import kotlin.text.StringsKt;

@Metadata(
   mv = {1, 1, 13},
   d1 = {"\u0000\u0014\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\f\u0010\u0002\u001a\u00020\u0003*\u0004\u0018\u00010\u0004\u001a\f\u0010\u0005\u001a\u00020\u0003*\u0004\u0018\u00010\u0004\"\u000e\u0010\u0000\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000¨\u0006\u0006"},
   d2 = {"CODE_SUCCESS", "", "hasData", "", "Lorg/alvalix/mooc/mobile/data/ResponseData;", "isSuccess", "app_release"}
)
public final class ResponseDataKt {
   public static final String CODE_SUCCESS = "success";

   public static final boolean isSuccess(ResponseData data) {
      boolean result;
      if (data != null) {
         String code = data.getCode();
         if (code != null) {
            // case-insensitive comparison with the success code
            result = StringsKt.equals(code, "success", true);
            return result;
         }
      }

      result = false;
      return result;
   }

   public static final boolean hasData(ResponseData data) {
      boolean result;
      if (data != null && data.getData() != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
