// Stand-in for Player Animator's PlayerAnimationRegistry: reads assets/<namespace>/player_animation/<path>.json.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.class_2960;

public final class PlayerAnimationRegistry {
    public static KeyframeAnimation getAnimation(class_2960 id) {
        String path = "assets/" + id.method_12836() + "/player_animation/" + id.method_12832() + ".json";
        // The JSON file is read from the class path on each call, unlike Player Animator, which
        // returns animations loaded at resource reload.
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new KeyframeAnimation(json.get("name").getAsString(), json.getAsJsonObject("emote").get("endTick").getAsInt());
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
