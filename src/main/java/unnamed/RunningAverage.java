/*
 * Keeps a float sum and count; at Integer.MAX_VALUE both are halved, keeping their ratio.
 */
package unnamed;

public class RunningAverage {
    private int count;
    private float sum;

    public void add(float value) {
        sum += value;
        count += 1;
        if (count == Integer.MAX_VALUE) {
            sum = sum / 2.0f;
            count = count / 2;
        }
    }
}
