// Stand-in for Apoli's Power: an active power that counts its uses.
package io.github.apace100.apoli.power;

public class Power {
    private final PowerType<?> type;
    public int uses;

    public Power(PowerType<?> type) {
        this.type = type;
    }

    public boolean isActive() {
        return true;
    }

    public PowerType<?> getType() {
        return type;
    }

    public void onUse() {
        uses++;
    }

    @Override
    public String toString() {
        return type.getIdentifier() + " used " + uses;
    }
}
