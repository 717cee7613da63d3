/*
 * Turns a hit whose method_7261(0.5f) reaches 1.0, by a player in ManaBreak.activePlayers, into a
 * burn on a living target holding an Apoli PowerHolderComponent. onAttack lowers the first active
 * VariableIntPower that isManaResource accepts, and also lowers the method_7344 values of a
 * class_1657 target. It then plays MANA_BREAK_SOUND, calls spawnManaBreakParticles, sends
 * SHOW_ENEMY_MANA to the attacker, calls applySlow and queues bonus damage. onTick runs for every
 * player: it deals that damage over two calls, ticks ManaRegenBlocker and FoodRegenBlocker, and
 * removes expired slows. Both maps are static, so all player instances share their entries.
 */
package com.ixnoza.mixin;

import com.ixnoza.BlinkCommand;
import com.ixnoza.FoodRegenBlocker;
import com.ixnoza.ManaBreak;
import com.ixnoza.ManaRegenBlocker;
import com.ixnoza.util.PendingDamage;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.VariableIntPower;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2390;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerAttackMixin {

    /**
     * Looked up in class_7923.field_41172 through method_10223 each time a burn plays its sound.
     */
    private static final class_2960 MANA_BREAK_SOUND = new class_2960(ManaBreak.MOD_ID, "mana_break");
    /**
     * One fixed id for every slow modifier this class adds; applySlow and the expiry loop in
     * onTick both pass it to method_6200.
     */
    private static final UUID MANA_BREAK_SLOW_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    /**
     * Maps the target's method_5628 id to the method_8510 tick at which its slow is removed; a new
     * hit on the same id overwrites the expiry.
     */
    private static final Map<Integer, Long> slowTimers = new HashMap<>();
    /**
     * Keyed by the attacker's method_5667, so each attacker has at most one queued hit; a second
     * qualifying hit before onTick deals the first replaces it.
     */
    private static final Map<UUID, PendingDamage> pendingDamages = new HashMap<>();

    @Inject(method = "method_7324", at = @At("HEAD"))
    private void onAttack(class_1297 target, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        // Work continues only when field_9236 is false and the attacker is a class_3222.
        if (self.method_37908().field_9236)
            return;

        if (!(self instanceof class_3222 serverPlayer))
            return;

        if (!ManaBreak.activePlayers.contains(self.method_5667()))
            return;

        if (!(target instanceof class_1309 livingTarget))
            return;

        // A value below 1.0, such as 0.8, burns nothing.
        if (self.method_7261(0.5f) < 1.0f) {
            return;
        }

        PowerHolderComponent phc = PowerHolderComponent.KEY.get(livingTarget);
        // Targets without the component get no sound, slow or bonus damage.
        if (phc == null)
            return;

        boolean hasManaResource = false;
        float totalBurned = 0;
        float maxManaFound = 0;
        float currentManaAfter = 0;
        float burnPct = ManaBreak.MANA_BURN_PERCENT;

        for (Power power : phc.getPowers()) {
            if (!(power instanceof VariableIntPower varPower))
                continue;
            if (!power.isActive())
                continue;

            PowerType<?> type = power.getType();
            // Only the lowercased path is tested, not the namespace.
            String path = type.getIdentifier().method_12832().toLowerCase();

            if (!isManaResource(path))
                continue;

            hasManaResource = true;
            int currentValue = varPower.getValue();
            int maxValue = varPower.getMax();
            maxManaFound = Math.max(maxManaFound, maxValue);

            if (currentValue > 0) {
                burnPct = ManaBreak.MANA_BURN_PERCENT;
                Long buffEnd = BlinkCommand.blinkBuffs.get(self.method_5667());
                // While the attacker's entry in BlinkCommand.blinkBuffs is later than
                // System.currentTimeMillis(), the burn rises to 0.20f and ManaRegenBlocker.block
                // receives the target's value before the burn.
                if (buffEnd != null && System.currentTimeMillis() < buffEnd) {
                    burnPct = 0.20f;
                    ManaRegenBlocker.block(livingTarget.method_5667(), currentValue);
                }

                // At 0.20f, max 100 with current 50 gives ceil(20) = 20, leaving 30; with current
                // 10 the burn is capped to 10, leaving 0.
                int burnAmount = (int) Math.ceil(maxValue * burnPct);
                // The floor of 1 only matters when the product is 0 or below, as with a max of 0.
                if (burnAmount < 1)
                    burnAmount = 1;
                burnAmount = Math.min(burnAmount, currentValue);

                varPower.setValue(currentValue - burnAmount);
                PowerHolderComponent.syncPower(livingTarget, type);
                totalBurned += burnAmount;
                currentManaAfter = currentValue - burnAmount;
            } else {
                // An empty resource burns nothing but still counts as found. It later adds 3.0
                // when its max is above 0, and it gives the full 0.40 slow.
                currentManaAfter = 0;
            }
            // The loop breaks after the first matching power, so at most one resource is burned
            // per hit, and totalBurned and maxManaFound come from that one alone.
            break;
        }

        if (hasManaResource) {
            livingTarget.method_37908().method_8396(
                    null,
                    livingTarget.method_24515(),
                    class_7923.field_41172.method_10223(MANA_BREAK_SOUND),
                    class_3419.field_15248,
                    1.0f,
                    1.0f);

            // The empowered burn consumes the blink buff
            if (burnPct == 0.20f) {
                BlinkCommand.blinkBuffs.remove(self.method_5667());
            }

            float totalFoodBurned = 0;
            if (livingTarget instanceof class_1657 targetPlayer) {
                int currentFood = targetPlayer.method_7344().method_7586();
                float currentSaturation = targetPlayer.method_7344().method_7589();
                int maxFood = 20;

                // At 0.20f, foodBurnAmount = ceil(20 * 0.2) = 4. With saturation 2.5 and food 18,
                // saturation drops to 0 and 4 - (int) 2.5 = 2 comes off food, leaving 16; the cast
                // drops the 0.5.
                if (currentFood > 0 || currentSaturation > 0) {
                    int foodBurnAmount = (int) Math.ceil(maxFood * burnPct);
                    if (foodBurnAmount < 1)
                        foodBurnAmount = 1;

                    float satBurn = Math.min(foodBurnAmount, currentSaturation);

                    targetPlayer.method_7344().method_7581(currentSaturation - satBurn);

                    foodBurnAmount -= (int) satBurn;
                    foodBurnAmount = Math.min(foodBurnAmount, currentFood);

                    targetPlayer.method_7344().method_7580(currentFood - foodBurnAmount);

                    totalFoodBurned = (int) satBurn + foodBurnAmount;

                    if (burnPct == 0.20f) {
                        // Under the 0.20f burn, FoodRegenBlocker.block receives the food value
                        // left after the burn.
                        FoodRegenBlocker.block(livingTarget.method_5667(), currentFood - foodBurnAmount);
                    }
                }
            }

            spawnManaBreakParticles(livingTarget);

            class_2540 buf = new class_2540(Unpooled.buffer());
            // The packet carries only the target's method_5667 and goes to the attacking player
            // alone.
            buf.method_10797(livingTarget.method_5667());
            ServerPlayNetworking.send(serverPlayer, ManaBreak.SHOW_ENEMY_MANA, buf);

            applySlow(livingTarget, currentManaAfter, maxManaFound);

            float bonusDamage = totalBurned * ManaBreak.DAMAGE_PER_MANA;
            // Burning the last 10 gives 10 * DAMAGE_PER_MANA + 3.0.
            if (hasManaResource && currentManaAfter == 0 && maxManaFound > 0) {
                bonusDamage += 3.0f;
            }

            if (bonusDamage > 0) {
                // Not dealt here; onTick applies it on a later tick of this attacker.
                pendingDamages.put(self.method_5667(),
                        new PendingDamage(livingTarget, serverPlayer, bonusDamage));
            }
        }
    }

    private void applySlow(class_1309 target, float currentMana, float maxMana) {
        class_1324 speedAttr = target.method_5996(class_5134.field_23719);
        if (speedAttr == null)
            return;

        if (maxMana <= 0)
            maxMana = 100;
        float manaPercent = currentMana / maxMana;
        // slowAmount runs from 0.40 at no mana to 0.25 at full; 30 of 100 gives 0.40 - 0.3 * 0.15
        // = 0.355, added as -0.355.
        float slowAmount = 0.40f - (manaPercent * 0.15f);

        speedAttr.method_6200(MANA_BREAK_SLOW_UUID);
        class_1322 modifier = new class_1322(
                MANA_BREAK_SLOW_UUID,
                "Mana Break slow",
                -slowAmount,
                class_1322.class_1323.field_6331);
        speedAttr.method_26835(modifier);

        int entityId = target.method_5628();
        // Expiry is 20 ticks of method_8510 ahead, so 1000 becomes 1020; a new hit resets it.
        long removeAt = target.method_37908().method_8510() + 20;
        slowTimers.put(entityId, removeAt);
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_37908().field_9236)
            return;

        // Bonus damage is delayed: first tick clears the target's hurt cooldown, the next one deals it
        PendingDamage pending = pendingDamages.get(self.method_5667());
        if (pending != null) {
            // Only the attacker's own ticks advance the phases, because the entry is looked up by
            // this player's method_5667.
            if (pending.phase == 0) {
                pending.target.field_6008 = 0;
                pending.phase = 1;
            } else {
                pending.target.method_5643(
                        pending.attacker.method_48923().method_48802(pending.attacker),
                        pending.damage);

                // Scales the first and third components of method_18798 by 0.7 and keeps the
                // second, so (1.0, 0.4, -0.5) becomes (0.7, 0.4, -0.35).
                pending.target.method_18799(pending.target.method_18798().method_18805(0.7, 1.0, 0.7));
                pending.target.method_6005(0.0, 0.0, 0.0);

                pendingDamages.remove(self.method_5667());
            }
        }

        if (self.method_37908() instanceof class_3218 serverLevel) {
            // These run inside every player's tick, so they are called once per ticking player
            // with that player's level.
            ManaRegenBlocker.tick(serverLevel);
            FoodRegenBlocker.tick(serverLevel);
        }

        // Ticks stored by applySlow come from the target's level but are compared with this
        // player's level time; whichever player ticks first at or after the stored tick handles
        // the entry.
        long currentTick = self.method_37908().method_8510();
        Iterator<Map.Entry<Integer, Long>> it = slowTimers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Long> entry = it.next();
            if (currentTick >= entry.getValue()) {
                // The id is looked up in every level of the server, since the entity may be in
                // another dimension than this player. An entity that is missing from all of them,
                // or is not a class_1309, is dropped from the map without cleanup.
                class_1297 entity = null;
                for (class_3218 level : self.method_5682().method_3738()) {
                    if (entity == null)
                        entity = level.method_8469(entry.getKey());
                }
                if (entity instanceof class_1309 living) {
                    class_1324 attr = living.method_5996(class_5134.field_23719);
                    if (attr != null) {
                        attr.method_6200(MANA_BREAK_SLOW_UUID);
                    }
                }
                // Removal goes through the iterator, since removing from slowTimers directly while
                // iterating its entrySet would throw ConcurrentModificationException.
                it.remove();
            }
        }
    }

    private void spawnManaBreakParticles(class_1309 target) {
        // Twenty points around the target, with horizontal offsets within ±0.75 and vertical
        // offsets 0 to 2.0 above method_23318; a draw of 0.2 gives (0.2 - 0.5) * 1.5 = -0.45.
        for (int i = 0; i < 20; i++) {
            double offsetX = (target.method_6051().method_43058() - 0.5) * 1.5;
            double offsetY = target.method_6051().method_43058() * 2.0;
            double offsetZ = (target.method_6051().method_43058() - 0.5) * 1.5;

            class_2390 dust = new class_2390(
                    new Vector3f(0.6f, 0.0f, 1.0f),
                    1.5f);

            ((class_3218) target.method_37908()).method_14199(dust,
                    target.method_23317() + offsetX,
                    target.method_23318() + offsetY,
                    target.method_23321() + offsetZ,
                    0, 0, 0.05, 0, 1.0);
        }
    }

    private boolean isManaResource(String path) {

        // Strips one trailing suffix and then one leading prefix: mana_bar_hud becomes mana_bar,
        // and power_m_pool becomes power_m and then m.
        String clean = path.replaceAll("_(power|resource|type|component|bar|hud|renderer|storage|pool)$", "")
                .replaceAll("^(power|resource|type|component)_", "");

        // Any cleaned path containing mana passes; fire_mana_storage becomes fire_mana and
        // matches.
        if (clean.contains("mana"))
            return true;

        if (clean.contains("manna"))
            return true;

        // The short forms pass as the whole path (ma), as a final part (water_man) or as a first
        // part (m_points); a bare substring such as human does not.
        if (clean.matches("^(m|ma|man)$"))
            return true;

        if (clean.matches(".*_(m|ma|man)$"))
            return true;

        if (clean.matches("^(m|ma|man)_.*"))
            return true;

        return false;
    }
}
