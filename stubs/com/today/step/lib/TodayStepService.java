// Stand-in for today.step (the step-counter library, com.today.step.lib), which is not served:
// the step service. It counts the steps the device's step counter sensor reports while the service
// runs (the first reading is the start) and hands them out through its binder (u210a).
package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

public class TodayStepService extends Service implements SensorEventListener {

    private float startCount = -1;
    private int steps;

    private final u210a.u1751 binder = new u210a.u1751() {
        @Override
        public int ₪() {
            return steps;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (startCount < 0) {
            startCount = event.values[0];
        }
        steps = (int) (event.values[0] - startCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
