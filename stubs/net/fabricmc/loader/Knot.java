// Stand-in for Fabric Loader: applies the mods' mixin configs with sponge-mixin and runs their entrypoints.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Knot implements ClassFileTransformer {
    private static final String[] SKIP = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "com.google.", "io.netty.", "org.joml.", "org.junit.", "junit.", "org.opentest4j.",
            "org.apiguardian.", "org.apache.maven.", "net.fabricmc.loader."};
    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static final List<String> FAILED = new CopyOnWriteArrayList<>();
    private static IMixinTransformer transformer;
    private static boolean started;

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The side is always client here, where Fabric Loader sets it from the environment it was
        // launched in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Every fabric.mod.json on the class path is taken without checking ids, versions or
        // dependencies, which Fabric Loader resolves before loading mods.
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                MODS.add(mod);
                // Every listed config is registered whatever its environment field says, where
                // Fabric Loader skips configs meant for the other side.
                names(mod.get("mixins"), "config").forEach(Mixins::addConfiguration);
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = ((KnotMixinService) MixinService.getService()).createTransformer();
        inst.addTransformer(new Knot());
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || old != null) {
            return null;
        }
        String dotted = name.replace('/', '.');
        for (String prefix : SKIP) {
            if (dotted.startsWith(prefix)) {
                return null;
            }
        }
        try {
            byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            System.err.println("[loader] mixin failed on " + dotted + ", it will not load:");
            t.printStackTrace();
            FAILED.add(dotted);
            return new byte[] {0};
        }
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        if (transformer == null) {
            throw new IllegalStateException("Knot.premain did not run: add -javaagent:target/ixnoza-1.0.0-agent.jar");
        }
        started = true;
        int main = run("main");
        int client = run("client");
        for (JsonObject mod : MODS) {
            names(mod.get("mixins"), "config").forEach(Knot::loadTargets);
        }
        if (!FAILED.isEmpty()) {
            throw new IllegalStateException("mixins failed on " + FAILED + " (see stderr)");
        }
        System.out.println("[loader] mixins applied: " + KnotMixinService.APPLIED + ", entrypoints: main " + main
                + ", client " + client);
    }

    /**
     * Every mixin target class is loaded up front, which Fabric Loader does not do, so a target
     * that fails to transform or resolve stops start().
     */
    private static void loadTargets(String config) {
        String target = null;
        try (Reader reader = new InputStreamReader(LOADER.getResourceAsStream(config), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            List<String> mixins = names(json.get("mixins"), null);
            mixins.addAll(names(json.get("client"), null));
            for (String mixin : mixins) {
                String name = json.get("package").getAsString() + "." + mixin;
                ClassNode node = MixinService.getService().getBytecodeProvider().getClassNode(name);
                for (AnnotationNode a : node.invisibleAnnotations) {
                    for (Object value : a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") ? a.values : List.of()) {
                        for (Object t : value instanceof List<?> list ? list : List.of()) {
                            target = t instanceof Type type ? type.getClassName() : t.toString().replace('/', '.');
                            Class.forName(target, false, LOADER);
                        }
                    }
                }
            }
        } catch (Exception | LinkageError e) {
            throw new IllegalStateException(config + ": mixin target " + target + " did not load (see stderr)", e);
        }
    }

    private static int run(String kind) {
        int count = 0;
        for (JsonObject mod : MODS) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (String name : names(entrypoints == null ? null : entrypoints.get(kind), "value")) {
                Object entrypoint;
                try {
                    // Only a class with a no-argument constructor works here; Fabric Loader also
                    // accepts Class::field or Class::method references and other language
                    // adapters.
                    entrypoint = Class.forName(name, true, LOADER).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + kind + " entrypoint " + name, e);
                }
                if (kind.equals("main")) {
                    ((ModInitializer) entrypoint).onInitialize();
                } else {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
                count++;
            }
        }
        return count;
    }

    private static List<String> names(JsonElement array, String field) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : array == null ? new JsonArray() : array.getAsJsonArray()) {
            names.add(e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString());
        }
        return names;
    }
}
