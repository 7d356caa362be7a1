/*
 * Charts expected weight gain against pregnancy week and lets the user log weekly weights to a
 * text file that is plotted over the curves. onCreate reads BMI, week, pre-pregnancy weight and
 * the week and day counts from the launching intent, picks a BMI band, interpolates that band's
 * min and max gain tables for the current week, and adds four series to the plot. Saving appends a
 * "week, weight, " line through appendText, then readfile parses the whole file into the fourth
 * series before a redraw; deleting takes that series off the plot and removes the file. myDir,
 * SPweek and the series objects are shared by all these handlers.
 */
package com.alsarix.zbaby;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplot.ui.AnchorPosition;
import com.androidplot.ui.XLayoutStyle;
import com.androidplot.ui.YLayoutStyle;
import com.androidplot.ui.widget.Widget;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.XYPlot;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

public class WeightPlotActivity extends Activity {

    private XYPlot mySimpleXYPlot;

    Spinner spinW;
    Spinner SpinWeek;
    Spinner SpinWeightUnit;
    TextView TVbmi;
    TextView  TVweight;
    EditText ETWeeklyWeight;

    /**
     * The band spinner writes its position into pos of the first two series, the third gets the
     * current week as pos, and the fourth gets the pre-pregnancy weight and the logged points.
     */
    SimpleXYSeries SimpleXYSeries1;
    SimpleXYSeries2 SimpleXYSeries2;
    SimpleXYSeries3 SimpleXYSeries3;
    SimpleXYSeries4 SimpleXYSeries4;

    /**
     * Rebuilt by each readfile call and sized to the count of comma-separated fields, so only
     * about the first half of the slots hold parsed values.
     */
    int[] weekarr;
    float[] weight;

    File myDir;
    String[] itemsW = {"Under Weight", "Normal Weight", "Over Weight"};
    /**
     * Spinner position p stands for week p + 2.
     */
    String[] itemsWeek = {"2", "3", "4", "5", "6", "7", "8", "9", "10",
                          "11", "12", "13", "14", "15", "16", "17", "18",
                          "19", "20", "21", "22", "23", "24", "25", "26",
                          "27", "28", "29", "30", "31", "32", "33", "34",
                          "35", "36", "37", "38", "39", "40", "41", "42"};

    String[] itemsWeightUnit = {"Kg", "lbs"};

    private float bmi =20;
    private float week = 0;
    private float preweight = 0;
    private float minweight = 0;
    private float maxweight = 0;

    /**
     * Week stored with a saved weight: starts as the truncated intent week and is replaced
     * whenever the week spinner reports a selection.
     */
    int SPweek;
    int Rweek, Rday;

    /**
     * Cumulative minimum gain in kg per BMI band (row 0, 1 or 2, chosen by the BMI tests in
     * onCreate) at even weeks: column k holds week 2k, so the 21 columns span weeks 0 to 40 and
     * column 0 is zero gain.
     */
    private static final double[][]  valmin = {//BMI < 18.5
            {0,  .14, .28, .42, .56, .70, 1.42, 2.14, 2.86,  3.58,  4.54,  5.50,  6.46,  7.42,  8.38,  9.10, 9.82, 10.54, 11.27, 12.00, 12.73 },
            //18.5 < BMI < 25
            {0,  .13, .26, .39, .52, .65, 1.29, 1.93, 2.57,  3.21,  4.06,  4.91,  5.76,  6.61,  7.46,  8.11, 8.76,  9.41, 10.06, 10.71, 11.36 },
            //BMI > 25
            {0,  .08, .16, .24, .32, .40, .79,  1.18, 1.57,  1.96,  2.46,  2.96,  3.46,  3.96,  4.46,  4.85, 5.24,  5.63,  6.02,  6.42,  6.82 }};

    /**
     * Matching maximum gain with the same layout; onCreate adds both to the pre-pregnancy weight
     * to get the range shown.
     */
    private static final double[][]  valmax = {//BMI < 18.5
            {0,  .21, .42, .63, .84, 1.05, 2.08, 3.11, 4.14, 5.17, 6.53, 7.89, 9.25, 10.61, 11.97, 13.00, 14.03, 15.06, 16.1, 17.14, 18.18 },
            //18.5 < BMI < 25
            {0,  .18, .36, .54, .72, 0.9, 1.8,  2.7,  3.6,  4.5,  5.7,  6.9,  8.1,  9.3,  10.5,  11.4,  12.3,  13.2,  14.1,  15.0,  15.91 },
            //BMI > 25
            {0,  .13, .26, .39, .39, 0.52, 1.17, 1.82, 2.47, 3.12, 3.98, 4.84, 5.7,  6.56, 7.42, 8.07,  8.72,  9.38,  10.04, 10.7,  11.36 }};


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_weight_plot);


        spinW = (Spinner) findViewById(R.id.spinnerW);
        SpinWeek = (Spinner) findViewById(R.id.SPChooseWeek);
        SpinWeightUnit = (Spinner) findViewById(R.id.SPWeightUnit);
        ETWeeklyWeight = (EditText) findViewById(R.id.ETWeeklyWeight);
        // initialize our XYPlot reference before the band spinner's listener can redraw it:
        mySimpleXYPlot = (XYPlot) findViewById(R.id.mySimpleXYPlot);



        // A missing float key reads as 0, which would put BMI in the underweight band and the week
        // at 0, where the range is just the pre-pregnancy weight.
        Bundle bundle = getIntent().getExtras();
        bmi = bundle.getFloat("BMI");
        TVbmi=(TextView) findViewById(R.id.TVBMI);
        TVweight=(TextView) findViewById(R.id.YourWeight);
        week = bundle.getFloat("WeekPregnant");
        SPweek = (int) week;
        preweight = bundle.getFloat("PreWeight");
        Rweek = bundle.getInt("RWeek");
        Rday = bundle.getInt("RDay");



        SimpleXYSeries1 = new SimpleXYSeries();
        SimpleXYSeries2 = new SimpleXYSeries2();
        SimpleXYSeries3 = new SimpleXYSeries3();
        SimpleXYSeries4 = new SimpleXYSeries4();
        SimpleXYSeries4.startweight = preweight;

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, itemsW);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinW.setAdapter(aa);
        // Selecting a band, including the setSelection call made from the BMI below, stores its
        // index in both curve series and redraws the plot.
        spinW.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                //request layout update
            SimpleXYSeries1.pos=position;
            SimpleXYSeries2.pos=position;
            mySimpleXYPlot.redraw();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        ArrayAdapter bb = new ArrayAdapter(this, android.R.layout.simple_spinner_item, itemsWeek);
        bb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinWeek.setAdapter(bb);
        // Weeks below 2 or above 44 set no selection.
        if(this.week>=2 & this.week<=44){
            // itemsWeek starts at "2", so the spinner position is week - 2; later weeks pick the last, "42".
            SpinWeek.setSelection(Math.min((int)this.week-2, itemsWeek.length-1));
        }
        SpinWeek.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 11, for example, records week 13.
                SPweek = position+2;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        ArrayAdapter cc = new ArrayAdapter(this, android.R.layout.simple_spinner_item, itemsWeightUnit);
        cc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinWeightUnit.setAdapter(cc);



        SimpleXYSeries3.pos=this.week;
        // The cast binds before the division, so this is integer halving: week 13.7 gives 13 / 2 =
        // 6.
        // The table ends at week 40, so from week 40 on wk stays 19 and RT 1: the last column.
        int wk = Math.min((int)this.week / 2, 19);
        // Interpolation reads column wk+1, at most the last of the 21 columns.
        int wk1 = wk + 1;
        // RT is the fraction of the way from column wk to wk+1: week 13.7 gives (13.7 - 12) / 2 =
        // 0.85, and week 41 gives 1.5, clamped to 1.
        float RT = Math.min((this.week - wk * 2) / 2, 1);

        // Below 18.5 is row 0, 18.5 up to but not including 25 is row 1, and 25 or above falls to
        // row 2. For a normal BMI at week 13.7, min = preweight + 1.29 + 0.85 × (1.93 − 1.29) =
        // preweight + 1.834 and max = preweight + 1.8 + 0.85 × (2.7 − 1.8) = preweight + 2.565.
        if (bmi < 18.5) {
            spinW.setSelection(((ArrayAdapter) spinW.getAdapter()).getPosition("Under Weight"));
            TVbmi.setText("BMI = " + String.format("%2.2f", bmi) + ", You are underweight");
            minweight = (float) (preweight + valmin[0][wk] + RT*(valmin[0][wk1]-valmin[0][wk]));
            maxweight = (float) (preweight + valmax[0][wk] + RT*(valmax[0][wk1]-valmax[0][wk]));
        } else if (bmi >= 18.5 && bmi < 25.0) {
            spinW.setSelection(((ArrayAdapter) spinW.getAdapter()).getPosition("Normal Weight") );
            TVbmi.setText("BMI = " + String.format("%2.2f", bmi) + ", You are normal weight");
            minweight = (float) (preweight + valmin[1][wk] + RT*(valmin[1][wk+1]-valmin[1][wk]));
            maxweight = (float) (preweight + valmax[1][wk] + RT*(valmax[1][wk+1]-valmax[1][wk]));
        } else {
            spinW.setSelection(((ArrayAdapter) spinW.getAdapter()).getPosition("Over Weight"));
            TVbmi.setText("BMI = " + String.format("%2.2f", bmi) + ", You are overweight");
            minweight = (float) (preweight + valmin[2][wk] + RT*(valmin[2][wk+1]-valmin[2][wk]));
            maxweight = (float) (preweight + valmax[2][wk] + RT*(valmax[2][wk+1]-valmax[2][wk]));
        }

        // The label says Kg whatever the unit spinner shows; that spinner only affects what is
        // saved.
        TVweight.setText(Rweek + " weeks " + Rday + " days Pregnancy, " + "Your weight should lies between " +
                                String.format("%3.2f",minweight) + " Kg - " + String.format("%3.2f",maxweight) + " Kg");


        // The fourth series is also removed by the delete handler and re-added by the save
        // handler, which uses the same two colors as here.
        mySimpleXYPlot.addSeries(SimpleXYSeries1,
                new LineAndPointFormatter(
                        Color.rgb(0, 200, 0),                   // line color
                        Color.rgb(200, 0, 0), null, null                   // point color
                ));
        mySimpleXYPlot.addSeries(SimpleXYSeries2,
                new LineAndPointFormatter(
                        Color.rgb(255, 255, 0),                   // line color
                        Color.rgb(0, 0, 200), null, null                   // point color
                ));
        mySimpleXYPlot.addSeries(SimpleXYSeries3,
                new LineAndPointFormatter(
                        Color.rgb(255, 255, 255),                   // line color
                        Color.rgb(255, 255, 255), null, null                   // point color
                ));

        mySimpleXYPlot.addSeries(SimpleXYSeries4,
                new LineAndPointFormatter(
                        Color.rgb(0, 0, 255),                   // line color
                        Color.rgb(0, 255, 255), null, null                   // point color
                ));


        // One range label for every two ticks; domain values print as whole weeks.
        mySimpleXYPlot.getGraphWidget().setTicksPerRangeLabel(2);


        Widget domainLabelWidget = mySimpleXYPlot.getDomainLabelWidget();
        mySimpleXYPlot.setDomainLabel("Weeks");
        mySimpleXYPlot.setRangeLabel("Kg");
        mySimpleXYPlot.getGraphWidget().setDomainValueFormat(new DecimalFormat("#"));


        // Pins the domain title 45 from the left edge, on the bottom edge.
        domainLabelWidget.position( 45,  XLayoutStyle.ABSOLUTE_FROM_LEFT,  0,  YLayoutStyle.ABSOLUTE_FROM_BOTTOM, AnchorPosition.LEFT_BOTTOM);
        mySimpleXYPlot.setMarkupEnabled(false);

        // Same folder appendText writes to; an existing log is loaded into the fourth series at
        // start-up.
        myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/MyZBaby");

        String fname = "weight.txt";
        File file = new File (myDir, fname);
        if (file.exists ()) {
            String path = myDir + "/" + fname;
            readfile(path);
            mySimpleXYPlot.redraw();
        }

    }




    /**
     * Does nothing when no log file exists.
     */
    public void BDeleteDataClick(View target) {

        myDir = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                "/DCIM/MyZBaby");

        String fname = "weight.txt";
        File file = new File (myDir, fname);
        if (file.exists ()) {
            String path = myDir + "/" + fname;
            // The series is taken off the plot before the file goes, so the stale points are no
            // longer drawn; the next save puts it back.
            mySimpleXYPlot.removeSeries(SimpleXYSeries4);
            mySimpleXYPlot.redraw();
            file.delete();
        }
    }


    public void BSaveWeightClick(View target) {

        // The week is taken from the spinner's last reported choice before the weight is checked.
        String text1 = ""+ SPweek;

        // matches("") is true only for an empty field.
        if (ETWeeklyWeight.getText().toString().matches(""))
        {

            Toast.makeText(this, "Enter Weight First", Toast.LENGTH_LONG).show();

        } else {

            String text2 = ETWeeklyWeight.getText().toString();
            // Pounds are saved as kilograms, the unit of the curves, as MainActivity converts them.
            if (SpinWeightUnit.getSelectedItemPosition() > 0) text2 = "" + (float) (Float.parseFloat(text2) / 2.2);
            // Week 13 with 132 lbs, for example, gives "13, 60.0, ".
            String text3 = text1 + ", " + text2 + ", ";
            // Each save appends one line of the form "week, weight, ". A failed write keeps
            // the weight in the field.
            if (appendText(text3)) ETWeeklyWeight.setText("");

            myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/MyZBaby");

            String fname = "weight.txt";
            File file = new File(myDir, fname);
            // The whole file is parsed again, not just the new line, and the fourth series goes
            // back on the plot if a delete had taken it off.
            if (file.exists()) {
                String path = myDir + "/" + fname;
                readfile(path);
                if (!mySimpleXYPlot.getSeriesSet().contains(SimpleXYSeries4))
                    mySimpleXYPlot.addSeries(SimpleXYSeries4, new LineAndPointFormatter(Color.rgb(0, 0, 255), Color.rgb(0, 255, 255), null, null));
                mySimpleXYPlot.redraw();
            }
        }
    }


    /**
     * Reads the file into one string with line separators restored, then splits on commas. Lines
     * "12, 60.5, " and "13, 61, " split into "12", " 60.5", " \n13", " 61", " \n"; the last field
     * is dropped, leaving num = 4 and two pairs, and Float.parseFloat trims the surrounding spaces
     * and newline.
     */
    private void readfile(String filename) {
            File file = new File(filename);
        if (file.exists()) {
            StringBuilder text = new StringBuilder();
            BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            // A read error is only logged; whatever was read before it is still parsed below.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        if (text!=null) {

            // entries alternate: week, weight
            String[] Data = text.toString().split(",");
            // The last split field is whatever follows the final comma, so it is never parsed; num
            // / 2 counts the complete week and weight pairs.
            int num = Data.length-1;
            SimpleXYSeries4.num = num/2;

            // Fresh arrays on each call replace those from any earlier read.
            weekarr = new int[num];
            SimpleXYSeries4.week = new int[num];

            weight = new float[num];
            SimpleXYSeries4.weight = new float[num];

            int arr = 0;

            for (int k = 0; k < num; k++) {
                if (k%2 ==0){
                    // Weeks are parsed as floats and truncated, so "13.0" still reads as week 13.
                    weekarr[arr] = (int) Float.parseFloat(Data[k]);
                    SimpleXYSeries4.week[arr] = weekarr[arr];
                } else {
                    weight[arr] = Float.parseFloat(Data[k]);
                    SimpleXYSeries4.weight[arr] = weight[arr];
                    // arr advances only after a weight, so each week and its weight share an
                    // index.
                    arr++;
                }
            }

        } else {
            Toast.makeText(this, "File not exits", Toast.LENGTH_LONG).show();
        }
    }
}

    /**
     * Appends one line to weight.txt, creating folders and the file as needed. Returns false,
     * after saying so, when the line could not be written.
     */
    public boolean appendText(String text) {
        // mkdir creates one level only, so DCIM is made before MyZBaby.
        myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM");
        if(!myDir.exists()){
            myDir.mkdir();
        }
        myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/MyZBaby");
        if(!myDir.exists()){
            myDir.mkdir();
        }
        String fname = "weight.txt";
        File file = new File (myDir, fname);
        // A failed create is only logged; the write below decides the result.
        if (!file.exists()) {
            try {
                file.createNewFile();
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
            buf.append(text);
            // newLine ends each record; the trailing comma already written is what separates this
            // weight from the next week when readfile splits the file.
            buf.newLine();
            buf.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Toast.makeText(this, "Weight not saved", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

}
