/*
 * Draws a grouped bar chart of one exam's subject scores. onCreate parses the graph_data string
 * stored in the Progreaa_report_data preferences, takes its exam_marks object and lists its keys
 * in a spinner after a "Select Exam" placeholder. Picking an exam rebuilds three bar series,
 * student percentage, class average and top score, with one group per subject. A parse failure in
 * onCreate is logged and leaves the spinner without an adapter.
 */
package com.pridevio.sunflower;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Graph_updated extends AppCompatActivity {
    BarChart chart;
    SharedPreferences prefs;
    /**
     * X-axis labels for the chart; refilled on each spinner selection and handed to BarData
     * through getSubjectNames.
     */
    ArrayList<String> subjectNames = new ArrayList<>();
    private ArrayList<String> getSubjectNames() {
        return subjectNames;
    }
    Spinner termSpinner;
    JSONObject examMarks;
    /**
     * Index 0 is the placeholder, so index n holds the nth key read from examMarks.
     */
    ArrayList<String> examTerms = new ArrayList<>();
    TextView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_graph_updated);
        getSupportActionBar().hide();
        chart = findViewById(R.id.chart);
        termSpinner=findViewById(R.id.terms);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        prefs = getSharedPreferences("Progreaa_report_data", MODE_PRIVATE);
        examTerms.add("Select Exam");
        try
        {

            // readPref returns "" when graph_data is missing; the substring below then gets an end
            // index of -1, throws, and the outer catch skips all of the spinner setup.
            Log.e("progress_datavvvvbvb ","bb"+readPref("graph_data").replaceAll("\\\\", ""));
            // remove escape backslashes and the first and last character before parsing
            examMarks= new JSONObject(readPref("graph_data").replaceAll("\\\\", "").substring(1,readPref("graph_data").replaceAll("\\\\", "").length()-1)).getJSONObject("exam_marks");
            Log.e("progress_datavvv ",examMarks.toString());

            // The spinner lists exams in the order the examMarks key iterator returns them.
            Iterator<String> iterator = examMarks.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                examTerms.add(key);
            }
        termSpinner.setAdapter(new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line,examTerms));
        // Preselects the first real exam so it is charted when the screen opens; with no exams
        // only the placeholder shows.
        if(examTerms.size()>1){
            termSpinner.setSelection(1);
        }
        termSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // Position 0, the placeholder, is not a key of examMarks, so this throws, and
                    // the catch below only logs, leaving the chart as it was.
                    JSONArray subjectExamArray = examMarks.getJSONArray(examTerms.get(position));
                     String subjectName;

                    // Cleared first so the labels match only the selected exam's subjects.
                    subjectNames.clear();
                    ArrayList<BarEntry> valList=new ArrayList<BarEntry>();
                    ArrayList<BarEntry> valList2=new ArrayList<BarEntry>();
                    ArrayList<BarEntry> valList3=new ArrayList<BarEntry>();
                    for (int i=0;i<subjectExamArray.length();i++)
                    {
                        JSONObject subjectExam = subjectExamArray.getJSONObject(i);
                        subjectName = subjectExam.getString("subject_name");
                        subjectNames.add(subjectName);
                        Log.e("graphdata", subjectExam.getLong("percentage")+ " - data - "+subjectExam.getString("percentage"));
                        // Subject i yields one entry per series at x index i, so an exam with two
                        // subjects gives two groups of three bars, each group labelled with that
                        // subject's name.
                        BarEntry stdScored = new BarEntry((float) subjectExam.getDouble("percentage"), i);
                        BarEntry classavg = new BarEntry((float) subjectExam.getDouble("avgScore"), i);
                        BarEntry classtopper = new BarEntry((float) subjectExam.getDouble("topScore"), i);

                        valList.add(stdScored);
                        valList2.add(classavg);
                        valList3.add(classtopper);
                    }

                    BarDataSet barDataSet1 = new BarDataSet(valList, "Student Scored");
                    barDataSet1.setColor(getResources().getColor(R.color.title1));
                    BarDataSet barDataSet2 = new BarDataSet(valList2, "Class Avg");
                    barDataSet2.setColor(getResources().getColor(R.color.title2));
                    BarDataSet barDataSet3 = new BarDataSet(valList3, "Topper");
                    barDataSet3.setColor(getResources().getColor(R.color.title));
                    ArrayList barData = new ArrayList();

                    barData.add(barDataSet1);
                    barData.add(barDataSet2);
                    barData.add(barDataSet3);

                    // BarData lines up the label list with the three series by x index, so
                    // subjectNames and each value list must stay the same length.
                    BarData data = new BarData(getSubjectNames(), barData);
                    chart.setData(data);
                    chart.setDescription("");
                    // Animates both axes over 2000 ms each, and invalidate then redraws with the
                    // new data.
                    chart.animateXY(2000,2000);
                    chart.invalidate();

                }

                catch (Exception e)
                {
                    Log.e("graphdata", e.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    catch (Exception e)
    {
        Log.v("Null pointer exception ",""+e.toString());
    }
    }

    public String readPref(String key){
        // Falls back to an empty string when the key is absent.
        String name = prefs.getString(key, "");
        if (name == null)
            name = new String();
        return name;
    }
}
