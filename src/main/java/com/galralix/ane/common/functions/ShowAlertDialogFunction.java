/*
 * Shows a native two-button alert for ActionScript and reports which button was pressed. It does
 * this by sending onAlertDialogButtonA or onAlertDialogButtonB as a status event through the
 * shared extension context. The call returns null right away, before any click happens.
 */
package com.galralix.ane.common.functions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.common.CommonExtension;

public class ShowAlertDialogFunction extends BaseFunction {
    
    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        String title = getStringFromFREObject(args[0]);
        String message = getStringFromFREObject(args[1]);
        String buttonA = getStringFromFREObject(args[2]);
        String buttonB = getStringFromFREObject(args[3]);
        // A null argument becomes an empty string, so the builder always gets text.
        if (title == null) {
            title = "";
        }
        if (message == null) {
            message = "";
        }
        if (buttonA == null) {
            buttonA = "";
        }
        if (buttonB == null) {
            buttonB = "";
        }
        
        dialog(freContext.getActivity(), title, message, buttonA, buttonB);
        return null;
    }
    
    /**
     * 对话框
     */
    private void dialog(Activity activityContext, String title, String message, String buttonA, String buttonB) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle(title);
        builder.setMessage(message);
        
        // add the buttons
        builder.setPositiveButton(buttonA, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The level string is a fixed Chinese label. ActionScript tells the two buttons
                // apart by the code.
                CommonExtension.dispatchStatusEventAsync("onAlertDialogButtonA", "点击按钮A");
            }
        });
        builder.setNegativeButton(buttonB, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CommonExtension.dispatchStatusEventAsync("onAlertDialogButtonB", "点击按钮B");
            }
        });
        
        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        // The window layout is changed only after show(), so the width below is applied to a
        // dialog that already exists.
        dialog.show();
        
        // 设置对话框的宽度
        DisplayMetrics metrics = activityContext.getResources().getDisplayMetrics();
        int width;
        // In landscape the width is 3/7 of the screen width. Integer division runs first, so 1920
        // gives 274 * 3 = 822. In portrait it is 90%, so 1080 gives 972.
        if (metrics.widthPixels >= metrics.heightPixels) {
            width = metrics.widthPixels / 7 * 3;
        } else {
            width = (int) (metrics.widthPixels - metrics.widthPixels * 0.1);
        }
        // The height still wraps its content. Only the positive button is then sized to half the
        // dialog width, for example 486 of 972.
        dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        // 设置确认按钮的宽度
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setWidth((int) (width * 0.5));
    }
}
