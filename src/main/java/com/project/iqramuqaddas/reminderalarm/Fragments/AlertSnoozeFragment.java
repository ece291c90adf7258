/*
 * Shows and edits the alarm alert settings: snooze interval, snooze count, buzz duration, ringtone
 * mode with a volume bar, ringtone choice and auto snooze, all read from and written to
 * MyPreferences. onCreateView inflates the layout, adds an ad view, binds the widgets, then loads
 * each stored value into its row and registers the fragment as the click listener; onClick sends
 * each row or checkbox to its handler. The three numeric settings share one pattern: a seekbar
 * dialog updates a pref_ string field as the bar moves, OK saves it and updates the row text, and
 * Cancel reloads the stored value. Ringtone choice goes through the system ringtone picker, with a
 * one-time storage permission prompt first, and comes back in onActivityResult.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.ads.CommonMethodsAds;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

public class AlertSnoozeFragment extends Fragment implements
        OnClickListener {

    /**
     * Request code given to the ringtone picker so onActivityResult can tell its result apart.
     */
    private final int REQUESTCODE_SOUND = 102;
    View view;
    TextView text_snoozeInterval, text_snoozeCounts, text_buzz_duration, text_ringtone;
    /**
     * The pref_ fields hold numbers as plain decimal strings, or "true"/"false", matching what
     * MyPreferences stores; the unprefixed ones hold display text with a unit appended, e.g. "5"
     * against "5 " plus the minutes label.
     */
    String snoozeinterval, pref_snoozeinterval, snoozecounts,
            pref_snoozecounts, alarmBuzzDuration, pref_alarmBuzzDuration,
            pref_RingtoneMode, pref_seekbarEnabled, pref_alertVolume,
            ringtoneTitle, auto_snooze;
    CheckBox checkBox_ringtonemode, checkBox_autosnooze;
    SeekBar seekbar_volume;
    MyPreferences myPreferences;
    /**
     * Set true the first time the storage permission dialog is shown; InitVar resets it, so the
     * dialog can appear at most once per created view.
     */
    boolean firstOpened;

    public AlertSnoozeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alertsnooze, container, false);
        // Order matters: showAds and InitVar both need view, and GetSharedPreferences needs the
        // widgets and myPreferences that InitVar sets up.
        showAds();
        InitVar();
        GetSharedPreferences();
        return view;
    }

    private void showAds() {
        View adView = CommonMethodsAds.getNextNativeBanner_AlertFragment(getActivity(), 0);
        // A View can have only one parent and addView throws if it already has one, so an ad view
        // that is still attached elsewhere has all children of that old parent removed before it
        // is added here.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        LinearLayout adSpace = view.findViewById(R.id.adspace_linear);
        adSpace.addView(adView);
    }

    private void InitVar() {
        myPreferences = new MyPreferences(getActivity());
        text_snoozeInterval = view.findViewById(R.id.text_snoozeinterval);
        text_snoozeCounts = view.findViewById(R.id.text_snoozecounts);
        text_buzz_duration = view.findViewById(R.id.text_buzz_duration);
        checkBox_ringtonemode = view.findViewById(R.id.checkBox_ringtonemode);
        seekbar_volume = view.findViewById(R.id.seekbar_volume);
        text_ringtone = view.findViewById(R.id.text_ringtone);
        checkBox_autosnooze = view.findViewById(R.id.checkBox_autosnooze);

        // Runs on every onCreateView, so a recreated view may show the permission dialog again.
        firstOpened = false;
    }

    // get shared preferences data
    private void GetSharedPreferences() {
        // Each number is parsed and formatted again with %d, so a stored "05" is shown and kept as
        // "5"; text that is not an integer throws NumberFormatException here and view creation
        // fails.
        pref_snoozeinterval = myPreferences.getSnoozeInterval();
        int interval = Integer.parseInt(pref_snoozeinterval);
        pref_snoozeinterval = String.format("%d", interval);
        text_snoozeInterval.setText(pref_snoozeinterval + " " + getString(R.string.snooze_interval_mins));

        LinearLayout linear_snoozeinterval = view.findViewById(R.id.linear_snooze_interval);
        linear_snoozeinterval.setOnClickListener(this);

        pref_snoozecounts = myPreferences.getSnoozeCounts();
        int counts = Integer.parseInt(pref_snoozecounts);
        pref_snoozecounts = String.format("%d", counts);
        text_snoozeCounts.setText(pref_snoozecounts + " " + getString(R.string.snooze_counts_times));

        LinearLayout linear_snoozecounts = view.findViewById(R.id.linear_snooze_counts);
        linear_snoozecounts.setOnClickListener(this);

        pref_alarmBuzzDuration = myPreferences.getAlarmBuzzDuration();
        int alarmBuzz = Integer.parseInt(pref_alarmBuzzDuration);
        pref_alarmBuzzDuration = String.format("%d", alarmBuzz);
        text_buzz_duration.setText(pref_alarmBuzzDuration + " " + getString(R.string.alarm_buzz_duration_sec));

        LinearLayout linear_buzz_duration = view.findViewById(R.id.linear_buzz_duration);
        linear_buzz_duration.setOnClickListener(this);

        pref_RingtoneMode = myPreferences.getRingtoneOnOff();
        pref_alertVolume = myPreferences.getAlertVolume();
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored
        // text shows the box unchecked; a checked box disables the volume bar.
        checkBox_ringtonemode.setChecked(Boolean.parseBoolean(pref_RingtoneMode));
        seekbar_volume.setEnabled(!Boolean.parseBoolean(pref_RingtoneMode));
        seekbar_volume.setProgress(Integer.parseInt(pref_alertVolume));
        checkBox_ringtonemode.setOnClickListener(this);

        // The listener is attached only after setProgress above, so loading the stored volume does
        // not write it straight back.
        AlertVolume();

        ringtoneTitle = myPreferences.getRingtoneTitle();
        // The system default title is only shown when none is stored; it is not saved to
        // preferences.
        if (ringtoneTitle.equals(""))
            SetDefaultRingtone();
        text_ringtone.setText(ringtoneTitle);

        LinearLayout linear_ringtone = view.findViewById(R.id.linear_ringtone);
        linear_ringtone.setOnClickListener(this);

        auto_snooze = myPreferences.getAutoSnooze();
        checkBox_autosnooze.setChecked(Boolean.parseBoolean(auto_snooze));
        checkBox_autosnooze.setOnClickListener(this);

    }

    /**
     * Looks up the title of the default system ringtone; getRingtone can return null, and that or
     * any other exception leaves the unknown ringtone label instead.
     */
    void SetDefaultRingtone() {
        try {
            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), ringtoneUri);
            ringtoneTitle = ringtone.getTitle(getActivity());
        } catch (Exception ee) {
            ringtoneTitle = getString(R.string.unknown_ringtone);
        }
    }

    /**
     * Dialog for the snooze interval in minutes, 1 to 60; nothing is saved until OK.
     */
    private void SnoozeInterval() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog's own background is made transparent so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the dialog supplies the container through
        // addContentView.
        View popupView = inflater.inflate(R.layout.seekbar_snoozeinterval,
                null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        dialog.addContentView(popupView, params);
        dialog.show();
        final SeekBar seekbar = popupView.findViewById(R.id.seekbar);
        final Button seekbar_btn = popupView
                .findViewById(R.id.seekbar_button);
        // The bar runs 0 to 60; the "1" on the min button is only a label, and the listener clamps
        // 0 to 1.
        seekbar.setMax(60);
        Button max = popupView.findViewById(R.id.seekbar_max);
        Button min = popupView.findViewById(R.id.seekbar_min);
        max.setText(String.format("%d", 60));
        min.setText(String.format("%d", 1));

        // check if value exists in sharedpref
        if (!pref_snoozeinterval.isEmpty()) {
            // No listener is set yet, so this call does not touch pref_snoozeinterval; a stored
            // value above 60 puts the thumb at 60 while pref_snoozeinterval keeps the stored value
            // until the bar is moved.
            seekbar.setProgress(Integer.parseInt(pref_snoozeinterval));
            snoozeinterval = String.format("%d", Integer.parseInt(pref_snoozeinterval))
                    + " " + getString(R.string.snooze_interval_mins);
            seekbar_btn.setText(snoozeinterval);
        }

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Always at least 1 min
                if (progress < 1) {
                    progress = 1;
                }

                pref_snoozeinterval = String.valueOf(progress);
                snoozeinterval = String
                        .format("%d",
                                progress);

                snoozeinterval += " " + getString(R.string.snooze_interval_mins);

                seekbar_btn.setText(snoozeinterval);
            }
        });
        Button ok = popupView.findViewById(R.id.Okbutton);
        Button cancel = popupView.findViewById(R.id.cancelbutton);
        // OK without moving the bar saves the value that was already stored, since both fields
        // were filled from it when the dialog opened.
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is persisted before OK. Cancel puts back the stored pref_snoozeinterval.
                text_snoozeInterval.setText(snoozeinterval);
                myPreferences.setSnoozeInterval(pref_snoozeinterval);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the row text alone and reloads the field, so the next dialog opens
                // at the saved value, not at the dropped drag.
                pref_snoozeinterval = myPreferences.getSnoozeInterval();
                dialog.dismiss();
            }
        });
    }

    /**
     * Dialog for the number of snoozes, 1 to 20, with the same flow as SnoozeInterval: live field
     * updates, saved on OK, reloaded on Cancel.
     */
    private void SnoozeCounts() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View popupView = inflater.inflate(R.layout.seekbar_maxsnoozes, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        dialog.addContentView(popupView, params);
        dialog.show();
        final SeekBar seekbar = popupView
                .findViewById(R.id.seekbar_counts);
        final Button seekbar_btn = popupView
                .findViewById(R.id.seekbar_counts_button);
        // Bar range is 0 to 20; 0 is clamped to 1 in the listener below, the min button only shows
        // the label "1".
        seekbar.setMax(
                20);
        Button max = popupView.findViewById(R.id.seekbar_counts_max);
        Button min = popupView.findViewById(R.id.seekbar_counts_min);
        max.setText(String.format("%d", 20));
        min.setText(String.format("%d", 1));

        // check if value exists in sharedpref
        if (!pref_snoozecounts.isEmpty()) {
            // Called before the listener is attached, so pref_snoozecounts stays as loaded; stored
            // values above 20 only move the thumb to the end.
            seekbar.setProgress(Integer.parseInt(pref_snoozecounts));
            snoozecounts = String.format("%d", Integer.parseInt(pref_snoozecounts))
                    + " " + getString(R.string.snooze_counts_times);
            seekbar_btn.setText(snoozecounts);
        }

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Always at least 1 snooze
                if (progress < 1) {
                    progress = 1;
                }

                pref_snoozecounts = String.valueOf(progress);
                snoozecounts = String
                        .format("%d",
                                progress);

                snoozecounts += " " + getString(R.string.snooze_counts_times);

                seekbar_btn.setText(snoozecounts);
            }
        });
        Button ok = popupView.findViewById(R.id.Okbutton_counts);
        Button cancel = popupView
                .findViewById(R.id.cancelbutton_counts);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                text_snoozeCounts.setText(snoozecounts);
                // Saved only on OK. Cancel puts back the stored pref_snoozecounts.
                myPreferences.setSnoozeCounts(pref_snoozecounts);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops any unsaved drag so the field again matches storage.
                pref_snoozecounts = myPreferences.getSnoozeCounts();
                dialog.dismiss();
            }
        });
    }

    /**
     * Dialog for how long the alarm buzzes, in seconds, 2 to 120, with the same OK and Cancel flow
     * as the two dialogs above.
     */
    private void AlarmBuzzDuration() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View popupView = inflater.inflate(R.layout.seekbar_alarmbuzzduration, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        dialog.addContentView(popupView, params);
        dialog.show();
        final SeekBar seekbar = popupView.findViewById(R.id.seekbar_alarm);
        final Button seekbar_btn = popupView.findViewById(R.id.seekbar_alarm_button);
        Button max = popupView.findViewById(R.id.seekbar_alarm_max);
        Button min = popupView.findViewById(R.id.seekbar_alarm_min);
        // Bar range is 0 to 120; progress 0 or 1 is raised to 2 in the listener.
        seekbar.setMax(120);
        max.setText(String.format("%d", 120));
        min.setText(String.format("%d", 2));

        // check if value exists in sharedpref
        if (!pref_alarmBuzzDuration.isEmpty()) {
            // Listener not yet attached, so pref_alarmBuzzDuration is not changed by this call.
            seekbar.setProgress(Integer.parseInt(pref_alarmBuzzDuration));
            alarmBuzzDuration = String.format("%d", Integer.parseInt(pref_alarmBuzzDuration))
                    + " " + getString(R.string.alarm_buzz_duration_sec);
            seekbar_btn.setText(alarmBuzzDuration);
        }

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Always at least 2 sec
                if (progress < 2) {
                    progress = 2;
                }

                pref_alarmBuzzDuration = String.valueOf(progress);
                alarmBuzzDuration = String
                        .format("%d",
                                progress);

                alarmBuzzDuration += " " + getString(R.string.alarm_buzz_duration_sec);

                seekbar_btn.setText(alarmBuzzDuration);
            }
        });
        Button ok = popupView.findViewById(R.id.Okbutton_alarm);
        Button cancel = popupView.findViewById(R.id.cancelbutton_alarm);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                text_buzz_duration.setText(alarmBuzzDuration);
                // Saved only on OK. Cancel puts back the stored pref_alarmBuzzDuration.
                myPreferences.setAlarmBuzzDuration(pref_alarmBuzzDuration);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the stored duration so a cancelled drag is not saved by a later OK.
                pref_alarmBuzzDuration = myPreferences.getAlarmBuzzDuration();
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs from the checkbox click after the box has already toggled its own state; it flips the
     * stored mode string to match. Only the exact text "false" turns ringtone mode on; anything
     * else turns it off. The volume bar is disabled while ringtone mode is on, and its enabled
     * flag is saved as the inverse of the mode.
     */
    public void RingtoneMode() {
        if (pref_RingtoneMode.equals("false")) {
            pref_RingtoneMode = "true";
            pref_seekbarEnabled = "false";
            seekbar_volume.setEnabled(false);
        } else {
            pref_RingtoneMode = "false";
            pref_seekbarEnabled = "true";
            seekbar_volume.setEnabled(true);
        }
        myPreferences.setRingtoneOnOff(pref_RingtoneMode);
        myPreferences.setSeekbarEnabled(pref_seekbarEnabled);
    }

    // alert volume
    private void AlertVolume() {
        // Unlike the dialogs, the volume has no OK step: every progress change, including each
        // step of a drag, is saved at once.
        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                myPreferences.setAlertVolume(String.valueOf(progress));
            }
        });
    }

    private void getNotificationSound() {
        // Opens the system ringtone picker limited to ringtones; the chosen URI returns to
        // onActivityResult under REQUESTCODE_SOUND.
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Alarm Tone");
        startActivityForResult(intent, REQUESTCODE_SOUND);
    }

    // result of picked alarm tone
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, so backing out of the picker changes nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:

                switch (requestCode) {

                    case REQUESTCODE_SOUND:
                        // On RESULT_OK the intent is used without a null check.
                        Uri mUri = data
                                .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                        // The picker returns a null URI when no tone is picked, which leaves the
                        // previous title and URI in place; otherwise the title and URI are saved
                        // together with the title shown on the row.
                        if (mUri != null) {
                            Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), mUri);
                            myPreferences.setRingtoneTitle(ringtone.getTitle(getActivity()));
                            text_ringtone.setText(ringtone.getTitle(getActivity()));
                            myPreferences.setRingtoneUri(mUri.toString());
                        }
                        break;
                }
        }
    }

    // setting autosnooze
    private void AutoSnooze() {
        // Only the exact text "true" counts as on; any other stored value becomes "true" on the
        // first click.
        if (auto_snooze.equals("true")) {
            auto_snooze = "false";
        } else {
            auto_snooze = "true";
        }
        myPreferences.setAutoSnooze(auto_snooze);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the three setting rows, the ringtone row and the two checkboxes; the
        // checkbox handlers run after Android has already toggled the box.
        int id = v.getId();
        if (id == R.id.linear_snooze_interval) {
            SnoozeInterval();
        } else if (id == R.id.linear_snooze_counts) {
            SnoozeCounts();
        } else if (id == R.id.linear_buzz_duration) {
            AlarmBuzzDuration();
        } else if (id == R.id.checkBox_ringtonemode) {
            RingtoneMode();
        } else if (id == R.id.linear_ringtone) {
            // Once Ignore has been chosen this check is skipped and the picker opens directly.
            // Otherwise, without storage permission and on the first tap in this view, the
            // explanation dialog is shown instead of the picker; a later tap opens the picker
            // whether or not permission was granted.
            if (!myPreferences.getIgnoreMenu()) {
                int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED && !firstOpened) {
                    firstOpened = true;

                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final  LayoutInflater inflater = getActivity().getLayoutInflater();
                    View popupView = inflater.inflate(R.layout.external_storage_popupwindow,null);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;

                    dialog.addContentView(popupView,params);

                    Button storage_button = popupView.findViewById(R.id.btn_externalStorage);
                    Button ignore_button = popupView.findViewById(R.id.btn_ignore);

                    storage_button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Permission is checked again at click time; if it is already granted
                            // the button does nothing and the dialog stays open.
                            int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                            if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                // The request goes through the activity, so its result, under code
                                // 111, goes to the activity and not to this fragment.
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
                                dialog.dismiss();
                            }
                        }
                    });

                    ignore_button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Saved, so later taps skip the prompt and open the picker at once.
                            myPreferences.setIgnoreMenu(true);
                        }
                    });

                    dialog.show();
                } else {
                    getNotificationSound();
                }
            } else {
                getNotificationSound();
            }

        } else if (id == R.id.checkBox_autosnooze) {
            AutoSnooze();
        }
    }
}
