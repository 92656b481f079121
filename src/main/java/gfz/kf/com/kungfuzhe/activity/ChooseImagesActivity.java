/*
 * Shows the activity_choose_images layout and does nothing else. Unlike the other screens it
 * extends AppCompatActivity directly instead of BaseActivity.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import gfz.kf.com.kungfuzhe.R;

public class ChooseImagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_images);
    }
}
