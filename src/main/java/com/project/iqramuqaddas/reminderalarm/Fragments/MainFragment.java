/*
 * Shows the main screen: today's date, the time until the next alarm, and a list of alarms loaded
 * from SQliteOpenHelper. The list is reloaded into a fresh adapter on every resume. Static fields
 * (the running instance, the alarm list and two text views) let other code call getNextAlarmTime,
 * UpdateSingleItem or updateMissedAlarmSwitchState without a reference to the fragment. A banner
 * appears when the permission flags in MyPreferences are not all set. Tapping it opens a popup
 * that launches a system settings screen for each missing permission. onActivityResult queries the
 * system, records granted flags, and hides the banner once all are set. The fragment also
 * registers an ad listener with App that rebinds the list when a native ad loads.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.project.iqramuqaddas.reminderalarm.App;
import com.project.iqramuqaddas.reminderalarm.Interface.AdNativeListener;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.ReminderActivity;
import com.project.iqramuqaddas.reminderalarm.adapter.M_RecycleViewAdapter;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.classes.M_ListViewItem;
import com.project.iqramuqaddas.reminderalarm.classes.ResetAlarm;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;
import com.project.iqramuqaddas.reminderalarm.models.Alarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainFragment extends Fragment {

    /**
     * Set on each onCreateView. getInstance returns null until a view has been created.
     */
    private static MainFragment RunningInstance;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton addReminder;
    ArrayList<M_ListViewItem> listViewItems;
    SQliteOpenHelper sqliteHelper;
    /**
     * Replaced with a fresh database list on every onResume. The update methods change Alarm
     * objects in this list, which is the same list the adapter was given.
     */
    public static ArrayList<Alarm> alarmModels;
    M_RecycleViewAdapter adapter;
    /**
     * True from onStart (and from InitVariables) until onStop, so other code can tell whether this
     * screen is showing.
     */
    public static boolean isVisible;
    ResetAlarm resetAlarm;
    /**
     * These fields are static so getNextAlarmTime can be called with only a Context. It writes to
     * the text views of the most recently created view.
     */
    static String timeInFigures;
    static TextView tv_timeInFigures, tv_nextAlarmIn;
    TextView tv_date;
    MyPreferences myPref;
    RelativeLayout relative_container, relative_permission, rl_overlay, rl_batteryOpt,
            rl_notDisturb, rl_specialAccess, rl_tipSuccess;
    PopupWindow popupWindow;

    public static MainFragment getInstance() {
        return RunningInstance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        RunningInstance = this;
        InitVariables(view);
        SetListeners();
        CheckPermissions();
        ((App) getActivity().getApplication()).setCurrentAdListener(new AdNativeListener() {
            @Override
            public void nativeAdLoaded() {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // The app keeps only the listener of a fragment whose view is shown.
        ((App) getActivity().getApplication()).setCurrentAdListener(null);
        super.onDestroyView();
    }

    private void SetListeners() {
        addReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReminderActivity.class);
                intent.putExtra("OpenActivity", "default");
                startActivity(intent);
            }
        });
    }

    private void CheckPermissions() {
        // On Android 12 (S) and later four flags are checked, including exact-alarm access. From 6
        // (M) to 11, three are checked. Below M the banner is never shown. These are stored flags,
        // not live system queries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!myPref.getOverlay() || !myPref.getBatteryOpt() || !myPref.getNotDisturb() || !myPref.getSpecialAccess()) {
                relative_permission.setVisibility(View.VISIBLE);
                // This only installs a click listener on the banner; the popup itself appears when
                // the banner is tapped.
                popUpWindow();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!myPref.getOverlay() || !myPref.getBatteryOpt() || !myPref.getNotDisturb()) {
                relative_permission.setVisibility(View.VISIBLE);
                popUpWindow();
            }
        }
    }

    private void popUpWindow() {
        relative_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = getLayoutInflater();
                // The popup is inflated fresh on each tap. The rl_* fields are rebound to its
                // rows, so onActivityResult hides rows in the latest popup.
                View popUpView = inflater.inflate(R.layout.permissions_popupwindow, null, false);
                final int width = LinearLayout.LayoutParams.MATCH_PARENT;
                final int height = LinearLayout.LayoutParams.MATCH_PARENT;
                popupWindow = new PopupWindow(popUpView, width, height);
                rl_overlay = popUpView.findViewById(R.id.rl_overlay);
                rl_batteryOpt = popUpView.findViewById(R.id.rl_batteryOpt);
                rl_notDisturb = popUpView.findViewById(R.id.rl_notDisturb);
                rl_specialAccess = popUpView.findViewById(R.id.rl_specialAccess);
                rl_tipSuccess = popUpView.findViewById(R.id.rl_tipsSuccess);

                // Only rows for missing permissions are made visible; the others keep the layout's
                // default visibility.
                if (!myPref.getOverlay()) {
                    rl_overlay.setVisibility(View.VISIBLE);
                    Button btnOverlay = popUpView.findViewById(R.id.btn_overlay);
                    btnOverlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                            // Request codes are 0 for overlay, 1 for battery optimisation, 2 for
                            // do-not-disturb access and 3 for exact alarms. onActivityResult
                            // branches on these codes.
                            startActivityForResult(intent, 0);
                        }
                    });
                }

                if (!myPref.getBatteryOpt()) {
                    rl_batteryOpt.setVisibility(View.VISIBLE);
                    Button btnBatteryOpt = popUpView.findViewById(R.id.btn_batteryOpt);
                    btnBatteryOpt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                            intent.setData(uri);
                            startActivityForResult(intent, 1);
                        }
                    });

                }

                if (!myPref.getNotDisturb()) {
                    rl_notDisturb.setVisibility(View.VISIBLE);
                    Button btnNotDisturb = popUpView.findViewById(R.id.btn_notDisturb);
                    btnNotDisturb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            startActivityForResult(intent, 2);
                        }
                    });
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // Unlike the other three flags, the exact-alarm flag is refreshed from the
                    // system before the row is shown. A grant made outside the app is picked up
                    // here, and a revoked one is stored as false.
                    myPref.setSpecialAccess(alarmManager.canScheduleExactAlarms());
                    if (!myPref.getSpecialAccess()) {
                        rl_specialAccess.setVisibility(View.VISIBLE);
                        Button btnSpecialAccess = popUpView.findViewById(R.id.btn_specialAccess);
                        btnSpecialAccess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                                startActivityForResult(intent, 3);
                            }
                        });
                    }
                }
                // Making the popup focusable lets it take touches and key events, including back
                // to dismiss it.
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
    }

    private void InitVariables(View view) {
        addReminder = view.findViewById(R.id.add_reminder);
        listViewItems = new ArrayList<>();
        sqliteHelper = new SQliteOpenHelper(getActivity());
        recyclerView = view.findViewById(R.id.rc);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        resetAlarm = new ResetAlarm();
        myPref = new MyPreferences(getActivity());

        isVisible = true;
        relative_container = view.findViewById(R.id.relative_container);
        // These static views now point at this layout, so later static getNextAlarmTime calls
        // update this screen.
        tv_timeInFigures = view.findViewById(R.id.tv_timeInFigures);
        tv_nextAlarmIn = view.findViewById(R.id.tv_next_alarm_in);
        tv_date = view.findViewById(R.id.tv_date);
        relative_permission = view.findViewById(R.id.relative_permission);
    }

    public void UpdateSingleItem(long id, String date, String time) {
        // Finds the alarm by id with a linear search. If no id matches, nothing changes and row 0
        // is still redrawn, because index starts at 0. The next-alarm text is then recomputed,
        // since a new date or time can change which alarm is soonest.
        int index = 0;
        for (Alarm a : alarmModels) {
            if (id == a.getId()) {
                index = alarmModels.indexOf(a);
                a.setDate(date);
                a.setTime(time);
                break;
            }
        }
        adapter.notifyItemChanged(index);
        getNextAlarmTime(getActivity());

    }

    public void updateMissedAlarmSwitchState(long id, boolean switchState) {
        int index = 0;
        for (Alarm a : alarmModels) {
            if (id == a.getId()) {
                index = alarmModels.indexOf(a);
                a.setSwitchState(switchState);
                break;
            }
        }
        // Unlike UpdateSingleItem, this does not recompute the next-alarm text.
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onResume() {
        // Reloading on every resume makes changes saved in other screens appear. A new adapter is
        // built each time.
        alarmModels = SQliteOpenHelper.getInstance(getActivity()).getAlarms();
        adapter = new M_RecycleViewAdapter(getActivity(), alarmModels);
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyItemChanged redraws a row without the change animation.
        recyclerView.setItemAnimator(null);
        ShowDate();
        getNextAlarmTime(getActivity());
        super.onResume();
    }

    @Override
    public void onStart() {
        isVisible = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        isVisible = false;
        super.onStop();
    }

    public static void getNextAlarmTime(Context context) {
        // A null or empty result shows the no-active-alarms text and clears the time. This needs
        // tv_nextAlarmIn and tv_timeInFigures, which exist only after a MainFragment view has been
        // created.
        timeInFigures = SQliteOpenHelper.getInstance(context).getNextAlarmTime();

        if (timeInFigures != null && !timeInFigures.isEmpty()) {
            tv_nextAlarmIn.setText(context.getString(R.string.next_alarm_in));
            tv_timeInFigures.setText(timeInFigures);
        } else {
            tv_nextAlarmIn.setText(context.getString(R.string.no_active_alarms));
            tv_timeInFigures.setText("");
        }
    }

    private void ShowDate() {
        // Uses a short month name, a two-digit day and a four-digit year in the device's default
        // locale.
        tv_date.setText(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored, and each branch asks the system for the real state. Flags are
        // only ever set to true here, never back to false.
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (android.provider.Settings.canDrawOverlays(getActivity())) {
                    rl_overlay.setVisibility(View.GONE);
                    myPref.setOverlay(true);
                }
            }
        } else if (requestCode == 1) {
            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (powerManager.isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
                    rl_batteryOpt.setVisibility(View.GONE);
                    myPref.setBatteryOpt(true);
                }
            }
        } else if (requestCode == 2) {
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    rl_notDisturb.setVisibility(View.GONE);
                    myPref.setNotDisturb(true);
                }
            }
        } else if (requestCode == 3) {
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    rl_specialAccess.setVisibility(View.GONE);
                    myPref.setSpecialAccess(true);
                }
            }
        }

        // Uses the same version split as CheckPermissions. Once all flags are stored as true, the
        // banner is hidden and the success tip in the popup is shown. That tip comes from the
        // popup the buttons belong to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (myPref.getOverlay() && myPref.getBatteryOpt() && myPref.getNotDisturb() && myPref.getSpecialAccess()) {
                relative_permission.setVisibility(View.GONE);
                rl_tipSuccess.setVisibility(View.VISIBLE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (myPref.getOverlay() && myPref.getBatteryOpt() && myPref.getNotDisturb()) {
                relative_permission.setVisibility(View.GONE);
                rl_tipSuccess.setVisibility(View.VISIBLE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
