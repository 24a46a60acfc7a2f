/*
 * Saves the chosen shop when the confirm button in the shop popup is tapped, then returns that
 * shop's JSON to the caller as the activity result. It stores the JSON in preferences and in
 * CBLApplication.currentAddress, dismisses the popup and finishes the map screen.
 */
package top.nortevo.map;

import android.content.Intent;
import android.view.View;

import top.nortevo.CBLApplication;
import top.nortevo.common.PrefsStore;
import top.nortevo.config.AppConstants;

/**
 * 选择门店后的回调方法
 */
class ConfirmClickListener implements View.OnClickListener {
    /**
     * Package-visible activity whose popupWindow field is reached directly to dismiss it.
     */
    final GetMcLoOnMap activity;
    private final String location;

    ConfirmClickListener(GetMcLoOnMap activity,String location) {
        this.activity=activity;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        PrefsStore prefs = new PrefsStore(activity);
        // The preference key is the string stored under NOWUSER_STRING_SHADOW, so the shop JSON is
        // saved separately for each value stored there.
        prefs.putString("" + prefs.getString("NOWUSER_STRING_SHADOW"), location);
        CBLApplication.currentAddress.parseJson(location);
        Intent intent = activity.getIntent();
        intent.putExtra("location", location);
        activity.setResult(AppConstants.REQUEST_CODE_PICK_ADDRESS, intent);
        // The popup is dismissed before finish so it is not left attached to a finishing window.
        activity.popupWindow.dismiss();
        activity.finish();
    }
}
