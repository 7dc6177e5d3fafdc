package com.garrilix.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the program's AppCompat screens (settings, web pages, records); each screen styles its own status bar.
 */
public class BaseActivity extends AppCompatActivity {
}
