/*
 * Turns a web service result code into a success flag, a normalised code and a user-facing
 * message, then passes them to Helper.getResponse. The overload chosen depends on whether a
 * non-zero request id was given. The static reasonErrorCode holds the latest code across all
 * instances. show and hide implement SetWebServicesReason by driving Helper's progress dialog.
 */
package ir.valrovex.newsimpay.Classes.Model;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Network.SetWebServicesReason;

public class ReasonModel implements SetWebServicesReason {

    /**
     * Overwritten on every call, whichever instance makes it.
     */
    public static String reasonErrorCode;
    public String code;
    public Boolean state;
    public Boolean isTry=false;

    /**
     * Passes 0 as the request id, so the shorter Helper.getResponse overload is used.
     */
    public void set_Reason(String webServiceName, String ErrorCode, String ErrorMessage) {

        reasonErrorCode = ErrorCode;
        getResponse(webServiceName,ErrorCode,ErrorMessage,0);
    }

    public void set_Reason(String webServiceName, String ErrorCode, String ErrorMessage,int IDrequest) {
        
        reasonErrorCode = ErrorCode;
        getResponse(webServiceName,ErrorCode,ErrorMessage,IDrequest);
    }

    public void getResponse(String webServiceName,String success, String message, int IdRequest) {
       
        reasonErrorCode=success;
        
        isTry = false;
        // A null code throws here. "true" and "false" are mapped onto "G00000" and "G00001". The
        // success codes replace the message with the literal text "null". "G00001" and unlisted
        // codes keep the caller's message; the other listed codes replace it with a fixed Persian
        // message.
        switch (success) {
            // Example: ("ws", "true", "m", 0) yields state true, code "G00000" and message "null".
            case "true":
                state = true;
                code = "G00000";
                message="null";
                break;
            case "false":
                state = false;
                code = "G00001";
                break;
            case "G00000":
                state = true;
                code = success;
                message="null";
                break;
            case "G00001":
                state = false;
                code = success;
                break;
            case "G00002":
                state = false;
                code = success;
                // This is the only case with a side effect: it opens the login page through
                // Main.appContext before the response is forwarded.
                Helper.loginPageInflater(Main.appContext);
                break;
            case "G00003":
                state = false;
                code = success;
                message="ارتباط با سرور برقرار نشد، لطفاً با پشتیبانی تماس بگیرید.";
                break;
            case "G00004":
                state = false;
                code = success;
                message="مشکلی در خواندن اطلاعات پیش آمده، لطفاً با پشتیبانی تماس بگیرید.";

                break;
            case "G00005":
                // isTry is reset for each response. Only G00005 and G00006 are reported
                // as retryable.
                isTry = true;
                state = false;
                code = success;
                message="دستگاه شما به اینترنت متصل نیست، لطفاً پس از اتصال مجدداً تلاش نمائید.";
                break;
            case "G00006":
                isTry = true;
                state = false;
                code = success;
                message="ارتباط با سرور برقرار نشد، لطفاً مجدداً تلاش نمائید.";
                break;
            case "G00007":
                state = false;
                code = success;
                message="ارتباط با سرور برقرار نشد، لطفاً با پشتیبانی تماس بگیرید.";
                break;

            case "G00008":
                state = false;
                code = success;
                message="سرویسی برای این جستجو یافت نشد.";
                break;
            case "G00009":
                state = false;
                code = success;
                message="مشکل در ورود اطلاعات کاربر - لطفاً دوباره وارد شوید";
                break;
            case "G00010":
                state = false;
                code = success;
                message="سرویسی برای مسیر برگشت یافت نشد.";
                break;
            case "G00011":
                state = false;
                code = success;
                message="خطای درون برنامه رخ داده است، لطفاً با پشتیبانی تماس بگیرید.";
                break;
            case "G00012":
                state = false;
                code = success;
                message="هیچ سابقه خریدی برای شما در سیستم ثبت نشده است.";
                break;
            case "G00013":
                state = false;
                code = success;
                message="هیچ محصولی برای انتخاب شما یافت نشد.";
                break;
            case "G00014":
                state = false;
                code = success;
                message="کاربری با این مشخصات وجود ندارد.";
                break;
            case "G00015":
                state = false;
                code = success;
                message="شما هیچ جریمه ای ندارید.";
                break;
            // Any unlisted code is treated as a failure and is passed on unchanged with the
            // caller's message.
            default:
                state = false;
                code = success;
                break;
        }
        
        // 0 serves as the sentinel for "no request id". An explicit 0 from the four-argument
        // overload also takes this branch.
        if(IdRequest==0){
            Helper.getResponse(webServiceName,state,code, message, isTry);
        }
        else{
            Helper.getResponse(webServiceName,state,code, message, IdRequest, isTry);
        }
    }

    /**
     * Only the exact text "G00000" passes. "true" is not normalised here, so it returns false, and
     * a null argument throws.
     */
    protected boolean isResponseValid(String returnValue) {
        if (returnValue.contentEquals("G00000")) {
            return true;
        }
        return false;
    }

    @Override
    public void show() {
       Helper.showProgressDialog();
    }

    @Override
    public void hide() {
      Helper.hideProgressDialog();
    }

}
