package com.mitavel.mdabali;

import androidx.appcompat.app.AppCompatActivity;

/** The AppCompat activity that the app's payment screens extend. */
public class BaseActivity extends AppCompatActivity {
}
