// Stand-in for Minecraft's ClientWorld: the client's copies of the server's entities.
package net.minecraft;

import java.util.Set;

public class class_638 extends class_1937 {
    public class_638(Set<class_2338> blocks) {
        super(true, blocks);
    }
}
