/*
 * Detects shakes from three-axis sensor events: the length of each reading's vector is compared
 * with the previous one, and the change feeds a decaying sum. Once that sum passes 8.0 the
 * listener fires, and further firing is blocked for two seconds.
 */
package com.velvelio.khalafi.eventHandler;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public class ShakeSensor implements SensorEventListener
{
  private float smoothed = 0.0f;
  private float currentAcceleration = SensorManager.GRAVITY_EARTH;
  private float lastAcceleration = SensorManager.GRAVITY_EARTH;
  private OnShakeListener listener;
  private boolean shaked = false;

  public interface OnShakeListener
  {
    public void onShake();
  }

  public void setOnShakeListener(OnShakeListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  @Override
  public void onSensorChanged(SensorEvent event)
  {
    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];

    lastAcceleration = currentAcceleration;
    currentAcceleration = (float)Math.sqrt(x*x + y*y + z*z);
    float delta = currentAcceleration - lastAcceleration;
    // The sum keeps 90% of its old value and adds the new change; e.g. 5.0 * 0.9 + 4.0 = 8.5,
    // which crosses the 8.0 threshold.
    smoothed = smoothed * 0.9f + delta;
    if ( smoothed > 8.0f && listener != null && ! shaked )
    {
      shaked = true;
      listener.onShake();
      Handler h = new Handler();
      h.postDelayed(new Runnable() { 
        @Override
        public void run() {
          shaked = false;
        }
      }, 2000);
    }
  }

}
