/*
 * Each shadow method stands in for a native method and only logs or records it, returning nothing.
 * answer formats the arguments with Arrays.deepToString, so purchaseFailed("p1", 7) is kept as
 * purchaseFailed[p1, 7]. calls is a CopyOnWriteArrayList, so appends from several threads are
 * allowed.
 */
package qt;

import android.util.Log;

import com.lanmevel.io.FileManager;
import com.lanmevel.media.MediaScannerManager;
import com.lanmevel.payment.PaymentManager;
import com.lanmevel.system.Logger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Qt (C++) side of the app, which implements the native methods and can't be had
 * here: Robolectric shadows of the four classes that hold them. Logger writes each text to
 * android.util.Log under the tag "Qt"; each callback is kept in calls, in order, as name[arguments].
 */
public class QtSide
{
    public static final String TAG = "Qt";
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void answer(String name, Object... args)
    {
        calls.add(name + Arrays.deepToString(args));
    }

    @Implements(Logger.class)
    public static class ShadowLogger
    {
        @Implementation protected static void i(String text) { Log.i(TAG, text); }
        @Implementation protected static void d(String text) { Log.d(TAG, text); }
        @Implementation protected static void c(String text) { Log.e(TAG, text); }
        @Implementation protected static void f(String text) { Log.wtf(TAG, text); }
        @Implementation protected static void w(String text) { Log.w(TAG, text); }
    }

    @Implements(FileManager.class)
    public static class ShadowFileManager
    {
        @Implementation
        protected static void openDocumentTreeCompleted(String receiverUuid, String resultPath)
        {
            answer("openDocumentTreeCompleted", receiverUuid, resultPath);
        }
    }

    @Implements(MediaScannerManager.class)
    public static class ShadowMediaScannerManager
    {
        @Implementation
        protected static void scanFileFinished(String receiverUuid)
        {
            answer("scanFileFinished", receiverUuid);
        }
    }

    @Implements(PaymentManager.class)
    public static class ShadowPaymentManager
    {
        @Implementation protected static void purchaseSuccessful(String purchasedId) { answer("purchaseSuccessful", purchasedId); }
        @Implementation protected static void purchaseFailed(String purchaseId, int responseCode) { answer("purchaseFailed", purchaseId, responseCode); }
        @Implementation protected static void getExistingPurchasesSuccess(String purchaseId) { answer("getExistingPurchasesSuccess", purchaseId); }
        @Implementation protected static void getExistinPurchasesComplete() { answer("getExistinPurchasesComplete"); }
        @Implementation protected static void getExistingPurchasesFailed(int responseCode) { answer("getExistingPurchasesFailed", responseCode); }
    }
}
