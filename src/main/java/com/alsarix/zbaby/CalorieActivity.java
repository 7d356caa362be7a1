/*
 * Shows a daily calorie target for a pregnant user from the BMI, pregnancy week, pre-pregnancy
 * weight, height and age in the launching intent's extras. onCreate computes a base energy figure
 * once into cornell. The spinner listener multiplies it by an activity factor, adds a week-based
 * amount and writes the sentence to TVcalorie. The same sum also runs directly in onCreate so text
 * appears before any selection event, and a BMI band label is set alongside.
 */
package com.alsarix.zbaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class CalorieActivity extends Activity {
    TextView TVcalorie,TVbmi;
    Spinner spinC;
    /**
     * Order matters: the listener maps positions 0, 1 and 2 to factors 2.0, 1.5 and 1.2, and
     * onCreate finds "Normal Exercise" by this exact string.
     */
    String [] itemsC = {"Always Exercise","Normal Exercise","Rarely Exercise"};
    private float bmi = 20.0f;
    private float week = 0.0f;
    private float preweight = 0.0f;
    private float preheight = 0.0f;
    private float preage = 0.0f;
    float cornell;
    float calEx;
    float calorie;
    String temp;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calorie1);

        spinC = (Spinner) findViewById(R.id.spinnerC);
        ArrayAdapter<String> adapterC = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,itemsC);

        // Bundle.getFloat returns 0 for an absent key, so a missing week falls in the first band
        // and adds 300.
        Bundle pullExtras = getIntent().getExtras();
        bmi = pullExtras.getFloat("BMI");
        TVbmi = (TextView) findViewById(R.id.TVBMI2);
        TVcalorie = (TextView) findViewById(R.id.YourCalorie);
        week = pullExtras.getFloat("WeekPregnant");

        //Cornell
        preweight = pullExtras.getFloat("PreWeight");
        preheight = pullExtras.getFloat("PreHeight");
        preage = pullExtras.getFloat("PreAge");


        // PreHeight comes in metres and the equation takes centimetres. Example: weight 60, height
        // 160, age 30 gives 655.1 + 573.78 + 296 - 140.28 = 1384.6.
        cornell = (float) (655.1 + (9.563 * preweight) + (1.850 * preheight * 100) - (4.676 * preage));

        adapterC.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinC.setAdapter(adapterC);

        spinC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                float factor;
                if (position == 0)
                    factor = 2.0f;
                else if(position == 1)
                    factor = 1.5f;
                else
                    factor = 1.2f;

                // With cornell 1384.6, Normal Exercise and week 20: 1384.6 × 1.5 = 2076.9, plus
                // 350 gives 2426.9, shown as 2426.90.
                calEx = cornell * factor;

                // Week bands: up to 12 adds 300, up to 24 adds 350, above 24 adds 500.
                if(week <= 12)
                    calorie = calEx + 300;
                else if (week <= 24)
                    calorie = calEx + 350;
                else
                    calorie = calEx + 500;

                temp = "You are " + (int)week + " weeks Pregnancy, You should take "+String.format("%4.2f",calorie)+" calories per day.";
                TVcalorie.setText(temp);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // .5 times 3 is the 1.5 Normal Exercise factor, so this first text matches what the
        // listener gives for the selection made below.
        calEx = (float) (.5*cornell*3);
        if(week <= 12)
            calorie = calEx + 300;
        else if (week <= 24)
            calorie = calEx + 350;
        else
            calorie = calEx + 500;
        temp = "You are " + (int)week + " weeks Pregnancy, You should take "+String.format("%4.2f",calorie)+" calories per day.";
        TVcalorie.setText(temp);

        // Every band selects Normal Exercise; only the label differs: below 18.5 underweight,
        // below 25 normal, otherwise overweight.
        if (bmi < 18.5){

            spinC.setSelection(((ArrayAdapter<String>)spinC.getAdapter()).getPosition("Normal Exercise"));

            TVbmi.setText("BMI = "+String.format("%2.2f",bmi)+", You are underweight");}
        else if(bmi>=18.5 && bmi<25){
            spinC.setSelection(((ArrayAdapter<String>)spinC.getAdapter()).getPosition("Normal Exercise"));
            TVbmi.setText("BMI = "+String.format("%2.2f",bmi)+", You are normal weight");}
        else{
            spinC.setSelection(((ArrayAdapter<String>)spinC.getAdapter()).getPosition("Normal Exercise"));
            TVbmi.setText("BMI = "+String.format("%2.2f",bmi)+", You are overweight");}
    }

    /**
     * Opens the second screen with no extras; the View argument is not read.
     */
    public void Calorie2ClickHandler(View _view){
        Intent intent = new Intent(this, CalorieActivity2.class);
        startActivity(intent);
    }
}
