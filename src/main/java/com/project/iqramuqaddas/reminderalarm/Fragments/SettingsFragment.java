/*
 * Shows the app's settings screen: it reads each saved preference into its row, then routes every
 * row and button click through the single onClick. Date-format and language changes go through
 * single-choice dialogs that keep the old value so Cancel can restore it. Time-format and
 * date-format changes also rewrite the times and dates already stored in the database. Theme
 * colour, dark theme and language changes are saved and then the host activity is relaunched,
 * while backup and alert settings open other fragments in the same container.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.activities.MainActivity;
import com.project.iqramuqaddas.reminderalarm.ads.CommonMethodsAds;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsFragment extends Fragment implements View.OnClickListener

{
    /**
     * Holds the dark-theme preference as the string "true" or "false"; DarkTheme flips it and
     * ChangePrimaryColor refuses colour changes unless it is "false".
     */
    String dark_Theme;
    View view;
    LinearLayout linear_date, linear_language;
    /**
     * pref_currentdate holds a format key such as "MM/DD/YYYY"; previousDateFormat snapshots it
     * when the date dialog opens, so Cancel can restore it and UpdateDateFormat knows how stored
     * dates are laid out.
     */
    String pref_currentdate, previousDateFormat;
    /**
     * "false" means 12-hour display; any other stored value is treated as 24-hour.
     */
    String pref_time;
    /**
     * After GetSharedPreferences this is always "df" or "en", because every other language code is
     * folded into "df".
     */
    String select_language;
    /**
     * Colour key "1" to "10" as understood by SetBackgroundColor.
     */
    String pref_toolbartheme;
    CheckBox checkbox_time_format, checkbox_dark_theme;
    MyPreferences myPreferences;
    TextView text_date_format, text_time_format, text_language;
    SQliteOpenHelper sQliteOpenHelper;
    /**
     * Position of the saved date format in the dialog list; DateFormat resets it to 0 each time,
     * and Cancel uses it to restore the label.
     */
    int index;
    /**
     * Set by ThemeDialog so ChangePrimaryColor can dismiss it; a swatch click can only happen
     * while it is showing.
     */
    Dialog themeDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)

    {

        // The view must be inflated first because showAds and InitVar both look up children of it.
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        showAds();
        // InitVar must run before GetSharedPreferences, which uses myPreferences and every view
        // found here.
        InitVar();
        GetSharedPreferences();

        return view;
    }

    private void InitVar()

    {
        index = 0;
        myPreferences = new MyPreferences(getActivity());
        sQliteOpenHelper = new SQliteOpenHelper(getActivity());
        text_date_format = view.findViewById(R.id.text_date);
        linear_date = view.findViewById(R.id.linear_date_format);
        checkbox_time_format = view.findViewById(R.id.checkbox_time_format);
        text_time_format = view.findViewById(R.id.text_time_format);
        text_language = view.findViewById(R.id.text_language);
        linear_language = view.findViewById(R.id.linear_select_language);
        checkbox_dark_theme = view.findViewById(R.id.checkbox_darktheme);

    }

    private void showAds()
    {

        // A native ad view is requested and placed in the layout's ad slot.
        View adView = CommonMethodsAds.getNextNativeBanner_SettingsFragment(getActivity(),0);

        // An Android view can have only one parent, so the ad is detached from any earlier
        // container before being added; adding it while attached would throw
        // IllegalStateException.
        if (adView.getParent() != null)
        {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        LinearLayout linear_ad;
        linear_ad = view.findViewById(R.id.adspace_linear);

        linear_ad.addView(adView);

    }

    private void GetSharedPreferences()

    {

        pref_currentdate = myPreferences.getDateFormat();
        String setDate = null;
        // The stored key picks the matching translated label by position; a key matching none of
        // the three leaves setDate null, so the label is set empty.
        if (pref_currentdate.equals("DD/MM/YYYY"))

        {
            setDate = getResources().getStringArray(R.array.date_format_array)[0];

        } else if (pref_currentdate.equals("MM/DD/YYYY"))

        {
            setDate = getResources().getStringArray(R.array.date_format_array)[1];

        } else if (pref_currentdate.equals("YYYY/MM/DD"))

        {
            setDate = getResources().getStringArray(R.array.date_format_array)[2];


        }
        text_date_format.setText(setDate);
        linear_date.setOnClickListener(this);
        pref_time = myPreferences.getTimeFormat();
        // Only the exact string "false" gives 12-hour; for example an empty value shows as 24-hour
        // and ticks the box.
        if (pref_time.equals("false"))

        {
            checkbox_time_format.setChecked(false);
            text_time_format.setText(R.string.twelve_hourformat);

        } else

        {
            checkbox_time_format.setChecked(true);
            text_time_format.setText(R.string.twentyfour_hourformat);

        }
        checkbox_time_format.setOnClickListener(this);
        select_language = myPreferences.getSelectLanguage();
        // An empty preference falls back to the device language; for example a device in "fr"
        // becomes "df" and shows the first label.
        if (select_language.equals("")) {
            select_language = Locale.getDefault().getLanguage();
        }
        String[] arrayLang = getResources().getStringArray(R.array.select_language);
        if (select_language.equals("en")) {
            text_language.setText(arrayLang[1]);
        }
        else {
            select_language = "df";
            text_language.setText(arrayLang[0]);
        }

        linear_language.setOnClickListener(this);
        LinearLayout linear_alertSetting;
        linear_alertSetting = view.findViewById(R.id.linear_alertsettings);
        linear_alertSetting.setOnClickListener(this);
        dark_Theme = myPreferences.getDarkTheme();
        if (dark_Theme.equals("false"))
        {
            checkbox_dark_theme.setChecked(false);
        }
        else {
            checkbox_dark_theme.setChecked(true);
        }
        checkbox_dark_theme.setOnClickListener(this);
        Button color_changing_button;
        color_changing_button = view.findViewById(R.id.colorButton);
        pref_toolbartheme = myPreferences.getPrimaryColor();
        // The preview button is tinted with the same key-to-colour table used by the theme dialog
        // swatches, so the two always match.
        SetBackgroundColor(pref_toolbartheme,color_changing_button);
        color_changing_button.setOnClickListener(this);
        LinearLayout linear_backupRestore;
        linear_backupRestore = view.findViewById(R.id.linear_backupRestore);
        linear_backupRestore.setOnClickListener(this);
        LinearLayout linear_privacyPolicy;
        linear_privacyPolicy = view.findViewById(R.id.linear_privacyPolicy);
        linear_privacyPolicy.setOnClickListener(this);

    }

    private void DateFormat()

    {

        // The old format is kept so Cancel can restore it and UpdateDateFormat can read dates
        // still stored in the old layout.
        previousDateFormat = pref_currentdate;
        index = 0;
        final String[] array_of_Date = getResources().getStringArray(R.array.date_format_array);
        final String[] ActualDateFormat = {"DD/MM/YYYY", "MM/DD/YYYY", "YYYY/MM/DD"};

        // If the saved key matches no entry, index stays 0 and the first option is preselected.
        if (!pref_currentdate.isEmpty())

        {

            for (int i = 0; i < ActualDateFormat.length; i++)

            {

                if (pref_currentdate.equals(ActualDateFormat[i]))

                    index = i;

            }

        }



        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.dialogcustomview, array_of_Date);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.date_format));

        // Tapping an item only updates the label and the pending key; nothing is saved until OK.
        builder.setSingleChoiceItems(adapter, index, new DialogInterface.OnClickListener() {



            @Override

            public void onClick(DialogInterface dialog, int which)

            {

                text_date_format.setText(adapter.getItem(which));

                pref_currentdate = ActualDateFormat[which];

            }



        });

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {



            @Override

            public void onClick(DialogInterface dialog, int which)

            {

                // Stored dates are converted using previousDateFormat, then the new key is saved.
                UpdateDateFormat();
                myPreferences.setDateFormat(pref_currentdate);

                dialog.cancel();

            }

        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {



            @Override

            public void onClick(DialogInterface dialogInterface, int i)

            {

                // Cancel puts back both the key and the label; index still holds the position
                // found when the dialog opened.
                pref_currentdate = previousDateFormat;
                text_date_format.setText(array_of_Date[index]);
                dialogInterface.cancel();

            }

        });

        AlertDialog dialog = builder.create();

        dialog.show();



    }



    /**
     * Rewrites every stored date that still contains "/" into year-month-day with dashes, reading
     * its parts in the order given by previousDateFormat; the newly chosen format plays no part.
     * For example, with "DD/MM/YYYY", parts a/b/c become c-b-a, and with "MM/DD/YYYY" they become
     * c-a-b. Dates without "/" are left untouched.
     */
    private void UpdateDateFormat() {



        SQLiteDatabase sqLiteDatabase = sQliteOpenHelper.getReadableDatabase();

        // The cursor's column 0 is read as the row id and column 1 as the date string.
        Cursor cursor = sQliteOpenHelper.SelectDateColumn(sqLiteDatabase, null);



        String date, rowID;

        String[] splitDate = new String[3];

        if (cursor != null) {

            while (cursor.moveToNext()) {



                rowID = cursor.getString(0);

                date = cursor.getString(1);

                if (date.contains("/")) {

                    int i = 0;

                    // splitDate has room for exactly three parts, so the stored value must have
                    // the form x/y/z.
                    for (String s : date.split("/")) {

                        splitDate[i] = s;

                        i++;

                    }

                    if (previousDateFormat.equals("DD/MM/YYYY")) {

                        date = splitDate[2] + "-" + splitDate[1] + "-" + splitDate[0];

                    } else if (previousDateFormat.equals("MM/DD/YYYY")) {

                        date = splitDate[2] + "-" + splitDate[0] + "-" + splitDate[1];

                    } else if (previousDateFormat.equals("YYYY/MM/DD")) {

                        date = splitDate[0] + "-" + splitDate[1] + "-" + splitDate[2];

                    }

                    // If previousDateFormat matches none of the three keys, date is written back
                    // unchanged.
                    sQliteOpenHelper.UpdateDate(Integer.parseInt(rowID), date);

                }



            }

            cursor.close();

        }

    }

    /**
     * The in-memory flag is flipped before UpdateTimeFormat runs, because that method reads
     * pref_time to choose the target format.
     */
    private void TimeFormat()

    {

        if (pref_time.equals("false"))

        {
            pref_time = "true";
            myPreferences.setTimeFormat("true");
            text_time_format.setText(R.string.twentyfour_hourformat);
        }

        else

        {

            pref_time = "false";
            myPreferences.setTimeFormat("false");
            text_time_format.setText(R.string.twelve_hourformat);

        }


        UpdateTimeFormat();
    }

    /**
     * Converts every stored time to the newly chosen clock. Going to 12-hour, "14:30" parses with
     * HH:mm and is written as "02:30 PM". Going to 24-hour, "02:30 PM" becomes "14:30".
     */
    private void UpdateTimeFormat() {



            SQLiteDatabase sqLiteDatabase = sQliteOpenHelper.getReadableDatabase();

            Cursor cursor = sQliteOpenHelper.SelectTimeColumn(sqLiteDatabase, null);

            if (cursor != null) {



                SimpleDateFormat spf;

                while (cursor.moveToNext()) {



                    String rowID = cursor.getString(0);

                    String time = cursor.getString(1);

                    if (pref_time.equals("false")) {

                        // 24-hour stored times become 12-hour
                        spf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

                        SimpleDateFormat spf_form = new SimpleDateFormat("hh:mm a");

                        // On a parse failure the exception is printed and the original string is
                        // written back unchanged.
                        try {

                            Date date = spf.parse(time);

                            time = spf_form.format(date);



                        } catch (ParseException e) {

                            e.printStackTrace();

                        }

                    } else {

                        spf = new SimpleDateFormat("hh:mm a");

                        SimpleDateFormat spf_form = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

                        try {

                            Date date = spf.parse(time);

                            time = spf_form.format(date);



                        } catch (ParseException e) {

                            e.printStackTrace();

                        }

                    }

                    // Every row is written back, whether or not its time was converted.
                    sQliteOpenHelper.UpdateTime(Integer.parseInt(rowID), time);

                }



                cursor.close();

            }



    }
    /**
     * Maps a colour key "1" to "10" to a colour resource and paints the button's shape background
     * with it. A key outside that set leaves color_value at its initial value.
     */
    private void SetBackgroundColor(String pref_toolbartheme, Button color_changing_button)
    {
        int color_value = 6;
        switch (pref_toolbartheme)
        {
            case "1":
                color_value = getResources().getColor(R.color.greyPrimary);
                break;
            case "2":
                color_value = getResources().getColor(R.color.orangePrimary);
                break;
            case "3":
                color_value = getResources().getColor(R.color.greenPrimary);
                break;
            case "4":
                color_value = getResources().getColor(R.color.defaultColor);
                break;
            case "5":
                color_value = getResources().getColor(R.color.darkblueprimary);
                break;
            case "6":
                color_value = getResources().getColor(R.color.bondiblue);
                break;
            case "7":
                color_value = getResources().getColor(R.color.purplePrimary);
                break;
            case "8":
                color_value = getResources().getColor(R.color.brownPrimary);
                break;
            case "9":
                color_value = getResources().getColor(R.color.darkgreenPrimary);
                break;
            case "10":
                color_value = getResources().getColor(R.color.chocolatePrimary);
                break;
        }
         // The cast requires the button background to be a GradientDrawable (a shape drawable);
         // any other background type would throw ClassCastException.
         GradientDrawable drawable = (GradientDrawable)color_changing_button.getBackground();
        drawable.setColor(color_value);

    }

    /**
     * Shows ten swatches, each coloured with the same key it sets when clicked. Clicks go to this
     * fragment's onClick. A successful pick dismisses the dialog and restarts the activity through
     * ChangePrimaryColor.
     */
    private void ThemeDialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        // Kept in a field so ChangePrimaryColor can dismiss this dialog after a successful pick.
        themeDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the inflated layout's own shapes show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = getActivity().getLayoutInflater();
       View themeView = inflater.inflate(R.layout.dialogtheme_layout,null);
        // Wrap-content size with centre gravity keeps the dialog sized to the swatch layout.
        WindowManager.LayoutParams lp= new WindowManager.LayoutParams();
        lp.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.CENTER;
        dialog.addContentView(themeView,lp);
        dialog.show();
        Button first_theme_button,second_theme_button,third_theme_button,fourth_theme_button,fifth_theme_button,sixth_theme_button,seventh_theme_button,eighth_theme_button,ninth_theme_button,tenth_theme_button;

        first_theme_button = themeView.findViewById(R.id.firstColor);
        second_theme_button = themeView.findViewById(R.id.secondColor);
        third_theme_button = themeView.findViewById(R.id.thirdColor);
        fourth_theme_button = themeView.findViewById(R.id.fourthColor);
        fifth_theme_button = themeView.findViewById(R.id.fifthColor);
        sixth_theme_button = themeView.findViewById(R.id.sixthColor);
        seventh_theme_button = themeView.findViewById(R.id.seventhColor);
        eighth_theme_button = themeView.findViewById(R.id.eighthColor);
        ninth_theme_button = themeView.findViewById(R.id.ninthColor);
        tenth_theme_button = themeView.findViewById(R.id.tenthColor);
        SetBackgroundColor("1",first_theme_button);
        SetBackgroundColor("2",second_theme_button);
        SetBackgroundColor("3",third_theme_button);
        SetBackgroundColor("4",fourth_theme_button);
        SetBackgroundColor("5",fifth_theme_button);
        SetBackgroundColor("6",sixth_theme_button);
        SetBackgroundColor("7",seventh_theme_button);
        SetBackgroundColor("8",eighth_theme_button);
        SetBackgroundColor("9",ninth_theme_button);
        SetBackgroundColor("10",tenth_theme_button);
        first_theme_button.setOnClickListener(this);
        second_theme_button.setOnClickListener(this);
        third_theme_button.setOnClickListener(this);
        fourth_theme_button.setOnClickListener(this);
        fifth_theme_button.setOnClickListener(this);
        sixth_theme_button.setOnClickListener(this);
        seventh_theme_button.setOnClickListener(this);
        eighth_theme_button.setOnClickListener(this);
        ninth_theme_button.setOnClickListener(this);
        tenth_theme_button.setOnClickListener(this);
    }

    @Override

    public void onClick(View view)

    {

        // Dispatches both the fragment's rows and the theme dialog's swatches, since all of them
        // register this fragment as their listener.
        int id = view.getId();

        // Each swatch sets the same key that ThemeDialog used to colour it, then tries to apply
        // it.
        if (id == R.id.firstColor) {
            pref_toolbartheme = "1";
            ChangePrimaryColor();
        } else if (id == R.id.secondColor) {
            pref_toolbartheme = "2";
            ChangePrimaryColor();
        } else if (id == R.id.thirdColor) {
            pref_toolbartheme = "3";
            ChangePrimaryColor();
        } else if (id == R.id.fourthColor) {
            pref_toolbartheme = "4";
            ChangePrimaryColor();
        } else if (id == R.id.fifthColor) {
            pref_toolbartheme = "5";
            ChangePrimaryColor();
        } else if (id == R.id.sixthColor) {
            pref_toolbartheme = "6";
            ChangePrimaryColor();
        } else if (id == R.id.seventhColor) {
            pref_toolbartheme = "7";
            ChangePrimaryColor();
        } else if (id == R.id.eighthColor) {
            pref_toolbartheme = "8";
            ChangePrimaryColor();
        } else if (id == R.id.ninthColor) {
            pref_toolbartheme = "9";
            ChangePrimaryColor();
        } else if (id == R.id.tenthColor) {
            pref_toolbartheme = "10";
            ChangePrimaryColor();
        } else if (id == R.id.linear_date_format) {
            DateFormat();
        } else if (id == R.id.checkbox_time_format) {
            TimeFormat();
        } else if (id == R.id.linear_select_language) {
            SelectLanguage();
        } else if (id == R.id.linear_alertsettings) {
            AlertSnoozeSetting();
        } else if (id == R.id.checkbox_darktheme) {
            DarkTheme();
        } else if (id == R.id.colorButton) {
            ThemeDialog();
        } else if (id == R.id.linear_backupRestore) {
            BackupRestore();
        } else if (id == R.id.linear_privacyPolicy) {
            privacyPolicy();
        }

    }

    private void privacyPolicy() {

        // Opens the privacy page through an ACTION_VIEW intent, so whichever app handles web links
        // shows it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://privacy-policy.example/2022/06/blog-post.html"));
        startActivity(i);

    }

    private void ChangePrimaryColor() {
        // The colour is saved only while dark theme is off; otherwise the dialog stays open and a
        // message asks the user to turn dark theme off.
        if(dark_Theme.equals("false")) {
            myPreferences.setPrimaryColor(pref_toolbartheme);
            themeDialog.dismiss();
            ReopenSettings();
        }
        else {
            Toast.makeText(getActivity(),getString(R.string.uncheck_dark_theme), Toast.LENGTH_LONG).show();
        }
    }

    private void BackupRestore() {
        // Replaces the current fragment in fragment_container and adds the change to the back
        // stack, so Back returns to this settings screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new BackupRestoreFragment()).
                addToBackStack(null).
                commit();
    }

    private void DarkTheme() {
        // Any value other than "true" counts as off, so it becomes "true".
        if (dark_Theme.equals("true"))
            dark_Theme = "false";
        else
            dark_Theme = "true";

        myPreferences.setDarkTheme(dark_Theme);
        // The new value is saved first, then the activity is relaunched so the fresh screen is
        // built with it.
        ReopenSettings();
    }



    private void SelectLanguage()

    {



        final String previous_language = select_language;

        final String[] array_of_Language = getResources().getStringArray(R.array.select_language);

        final String[] ActualLanguage= {"df", "en"};

        // This local index shadows the field and maps "en" to position 1 and everything else to 0,
        // matching ActualLanguage.
        int index = 0;

        if (select_language.equals("en"))

        {

            index = 1;

        }



        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.dialogcustomview, array_of_Language);





        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.select_language));

        builder.setSingleChoiceItems(adapter, index, new DialogInterface.OnClickListener() {



            @Override

            public void onClick(DialogInterface dialog, int which) {

                text_language.setText(adapter.getItem(which));

                select_language = ActualLanguage[which];

            }

        });

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {



            @Override

            public void onClick(DialogInterface dialog, int which) {

                // Saving and relaunching happen only when the choice differs from the language
                // held when the dialog opened.
                if (!select_language.equals(previous_language)) {

                    myPreferences.setSelectLanguage(select_language);

                    ReopenSettings();

                }

                dialog.cancel();

            }

        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {



            @Override

            public void onClick(DialogInterface dialogInterface, int i) {

                select_language = previous_language;
                // The label is rebuilt from the old language code, because no list position was
                // stored.
                text_language.setText(array_of_Language[previous_language.equals("en") ? 1 : 0]);
                dialogInterface.cancel();

            }

        });

        AlertDialog dialog = builder.create();

        dialog.show();

    }



    private void UpdateLanguage(String newLanguage)

    {



        switch (newLanguage)

        {

            case "Default":

                select_language = "df";

                break;

            case "English":

                select_language = "en";

                break;

        }

    }



    /**
     * Starts a new MainActivity with extras telling it to open settings and not the update screen,
     * then finishes the current activity.
     */
    private void ReopenSettings()

    {

        Intent intent = new Intent(getActivity(), MainActivity.class);

        intent.putExtra("open_settingFragment", true);

        intent.putExtra("openupdateActivity", false);

        startActivity(intent);

        getActivity().finish();

    }



    private void AlertSnoozeSetting()

    {

        // Like BackupRestore, the replacement is added to the back stack so Back returns here.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AlertSnoozeFragment()).
                addToBackStack(null).
                commit();

    }



}
