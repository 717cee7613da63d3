/*
 * Client entry point that registers three renderer or overlay hooks and one receiver for each of
 * five server channels. Each receiver reads its packet fields in the server's write order, then
 * moves the work onto client.execute so world and renderer state are touched on the client thread.
 * An animation packet adds a temporary layer to the target player's animation stack and schedules
 * its removal. The other packets pass a UUID, a flag or a position to ManaHudOverlay,
 * FenlariaRenderer or ManaVoidRenderData.
 */
package com.ixnoza;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class ManaBreakClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ManaVoidRenderer.register();
        ManaHudOverlay.register();
        FenlariaRenderer.register();
        ClientPlayNetworking.registerGlobalReceiver(
                ManaBreak.ANIMATION_SYNC,
                (client, handler, buf, responseSender) -> {
                    // The read order UUID, int, string must stay the same as in
                    // ManaBreak.sendAnimationToAll.
                    UUID playerUUID = buf.method_10790();
                    int playerId = buf.readInt();
                    String animationId = buf.method_19772();

                    client.execute(() -> {
                        // Packets that arrive while the client has no world reference are dropped.
                        if (client.field_1687 != null) {
                            // First try by ID then by UUID
                            class_1297 entity = client.field_1687.method_8469(playerId);
                            if (entity == null) {
                                entity = client.field_1687.method_18470(playerUUID);
                            }

                            if (entity instanceof class_742 player) {
                                // The animation name becomes the path under the mod namespace,
                                // e.g. "blink" becomes ixnoza:blink; an unknown name yields null
                                // and nothing plays.
                                class_2960 animId = new class_2960(ManaBreak.MOD_ID, animationId);
                                KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(animId);

                                if (animation != null) {
                                    AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);
                                    ModifierLayer<IAnimation> tempLayer = new ModifierLayer<>();
                                    // A new layer is added at priority 0 for each packet, so
                                    // overlapping casts on one player each get their own layer.
                                    animationStack.addAnimLayer(0, tempLayer);

                                    tempLayer.setAnimation(new KeyframeAnimationPlayer(animation));

                                    float duration = animation.getLength();
                                    // Length is multiplied by 1000 and padded by 200: a length of
                                    // 2 gives 2200 ms before the layer is removed.
                                    int removeDelay = (int)(duration * 1000) + 200;

                                    // A fresh single-thread scheduler is created per animation,
                                    // and its task posts the removal back to the client thread.
                                    ScheduledExecutorService remover = Executors.newSingleThreadScheduledExecutor();
                                    remover.schedule(() -> {
                                                        client.execute(() -> {
                                                            animationStack.removeLayer(tempLayer);
                                                        });
                                                    },
                                                    removeDelay,
                                                    TimeUnit.MILLISECONDS);
                                    // the pending removal still runs; the thread ends afterwards
                                    remover.shutdown();
                                }
                            }
                        }
                    });
                }
        );
        // Passes only the enemy's UUID to the HUD overlay.
        ClientPlayNetworking.registerGlobalReceiver(ManaBreak.SHOW_ENEMY_MANA, (client, handler, buf, responseSender) -> {
            UUID enemyUuid = buf.method_10790();
            client.execute(() -> ManaHudOverlay.showEnemyMana(enemyUuid));
        });
        ClientPlayNetworking.registerGlobalReceiver(ManaBreak.FENLARIA_EFFECT, (client, handler, buf, responseSender) -> {
            UUID uuid = buf.method_10790();
            client.execute(() -> {
                FenlariaRenderer.addEffect(uuid);
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(
                ManaBreak.MANA_BREAK_STATE_SYNC,
                (client, handler, buf, responseSender) -> {
                    boolean active = buf.readBoolean();
                    client.execute(() -> {
                        ManaHudOverlay.setActive(active);
                    });
                }
        );
        // Each packet gets its own entry under a random UUID, so two voids at the same position
        // don't overwrite each other.
        ClientPlayNetworking.registerGlobalReceiver(ManaBreak.MANA_VOID_EFFECT_SYNC, (client, handler, buf, responseSender) -> {
            double x = buf.readDouble();
            double y = buf.readDouble();
            double z = buf.readDouble();
            
            client.execute(() -> {
                // Create a new effect instance
                UUID effectId = UUID.randomUUID();
                ManaVoidRenderData.activeEffects.put(effectId, 
                    new ManaVoidRenderData(new class_243(x, y, z)));
            });
        });
    }
}
