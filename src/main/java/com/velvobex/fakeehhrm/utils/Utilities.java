package com.velvobex.fakeehhrm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.activities.LoginActivity;
import com.velvobex.fakeehhrm.api.APIUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Helpers shared by the screens: the progress dialog, alerts, logout and date conversions.
 */
public class Utilities {

    /**
     * One progress dialog for the whole app: a show while it is up changes nothing, and the first
     * cancel closes it.
     */
    static ProgressDialog progressDialog;

    public static void isProgressShow(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(context, R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.show();
    }

    public static void isProgressCancel() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Alert with an OK button that closes it. An empty title leaves the dialog without one.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogTheme).create();
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The app's own single-button dialog; it cannot be cancelled, only closed with OK. An empty
     * title falls back to R.string.velvobexHrm.
     */
    public static void showCustomSingleButton(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_dialogue_custom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView mTitle = dialog.findViewById(R.id.custom_alert_title);
        TextView mMessage = dialog.findViewById(R.id.custom_alert_messages);
        Button mOkButton = dialog.findViewById(R.id.custom_dialog_btn_ok);

        mTitle.setText(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.velvobexHrm) : title);
        mMessage.setText(message);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Ends the session: clears every stored preference and opens LoginActivity in a new task.
     */
    public static void logoutUser(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.clear();
        editor.commit();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void isLogSHow(String tag, String message) {
        if (APIUrl.isLog) {
            Log.d(tag, message);
        }
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * Null when the text does not match the format.
     */
    public static Date getDateFromString(String text, String format) {
        try {
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getStringDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * The text re-written from inFormat to outFormat; null when it does not match inFormat.
     */
    public static String getDateToHoursMinFormat(String text, String inFormat, String outFormat) {
        Date date = getDateFromString(text, inFormat);
        return date == null ? null : getStringDate(date, outFormat);
    }

    /**
     * The date one month before the text, written in outFormat.
     */
    public static String getDateMonthToMinus(String text, String inFormat, String outFormat) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateFromString(text, inFormat));
        calendar.add(Calendar.MONTH, -1);
        return getStringDate(calendar.getTime(), outFormat);
    }

    /**
     * Midnight of the given day; month is 0-based, as in Calendar.
     */
    public static Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * A calendar set to a server date, yyyy-MM-dd'T'HH:mm:ss.
     */
    public static Calendar setCalendar(String text) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateFromString(text, "yyyy-MM-dd'T'HH:mm:ss"));
        return calendar;
    }

    /**
     * Of the server dates (yyyy-MM-dd'T'HH:mm:ss, UTC), the earliest on the day of now or later,
     * as Date.toString() gives it; "" when there is none. now is in the same form.
     */
    public static String getDateNearest(List<String> dates, String now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date nearest = null;
        try {
            Date today = format.parse(now.substring(0, 10) + "T00:00:00");
            for (String text : dates) {
                Date date = format.parse(text);
                if (!date.before(today) && (nearest == null || date.before(nearest))) {
                    nearest = date;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nearest == null ? "" : nearest.toString();
    }

    public static String getDateNearestLeave(List<String> dates, String now) {
        return getDateNearest(dates, now);
    }

    /**
     * Update prompt that cannot be dismissed without going to the store.
     */
    public static void forceVersionAlertDialog(Context context, String title, String message) {
        versionAlertDialog(context, title, message, false);
    }

    /**
     * Update prompt that can be put off with Later.
     */
    public static void showVersionAlertDialog(Context context, String title, String message) {
        versionAlertDialog(context, title, message, true);
    }

    private static void versionAlertDialog(final Context context, String title, String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                });
        if (cancelable) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }
}
