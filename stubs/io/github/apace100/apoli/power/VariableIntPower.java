// Stand-in for Apoli's VariableIntPower: a resource bar kept between its minimum and maximum.
package io.github.apace100.apoli.power;

public class VariableIntPower extends Power {
    private int value;
    private int min;
    private int max;

    public VariableIntPower(PowerType<?> type, int min, int max, int value) {
        super(type);
        set(min, max, value);
    }

    public void set(int min, int max, int value) {
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    public int setValue(int newValue) {
        return value = Math.max(min, Math.min(max, newValue));
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    @Override
    public String toString() {
        return getType().getIdentifier() + " " + value + "/" + max;
    }
}
