// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static int nextId = 1;
    public final String name;
    private final int id;
    private final UUID uuid;
    protected class_1937 world;
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    public float field_5982, field_6004;
    public int field_6008;
    public float field_6017;
    public boolean onGround = true;
    public boolean removed;
    public boolean teleported;

    public class_1297(class_1937 world, String name, UUID uuid, int id) {
        this.world = world;
        this.name = name;
        this.uuid = uuid;
        this.id = id > 0 ? id : nextId++;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_8109 method_48923() {
        return world.method_48963();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5859(double x, double y, double z) {
        setPos(x, y, z);
        System.out.printf("teleport %s to %.2f %.2f %.2f%n", name, x, y, z);
        teleported = true;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Every entity is 0.6 wide and 1.8 tall here, where Minecraft takes the size from the entity
     * type and pose.
     */
    public float method_17681() {
        return 0.6f;
    }

    public float method_17682() {
        return 1.8f;
    }

    public class_238 method_5829() {
        double w = method_17681() / 2;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = Math.max(-90, Math.min(90, pitch));
    }

    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /**
     * Only last tick's yaw and pitch are stored; Minecraft's tick also runs the entity's base tick
     * with fire, water and portal handling.
     */
    public void method_5773() {
        field_5982 = yaw;
        field_6004 = pitch;
    }

    /**
     * Only the block under the new position is checked and walls and ceilings are ignored, unlike
     * Minecraft, which collides the bounding box with the blocks along the path.
     */
    public void move() {
        double nx = x + velocity.field_1352, ny = y + velocity.field_1351, nz = z + velocity.field_1350;
        class_2338 below = new class_2338((int) Math.floor(nx), (int) Math.floor(ny - 1e-3), (int) Math.floor(nz));
        onGround = velocity.field_1351 <= 0 && world.method_8320(below).method_26234(world, below);
        if (onGround) {
            ny = below.y() + 1;
            field_6017 = 0;
        } else if (ny < y) {
            field_6017 += (float) (y - ny);
        }
        setPos(nx, ny, nz);
        velocity = new class_243(velocity.field_1352 * 0.6, onGround ? 0 : (velocity.field_1351 - 0.08) * 0.98, velocity.field_1350 * 0.6);
    }
}
