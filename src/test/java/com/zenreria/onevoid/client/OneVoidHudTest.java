/*
 * Tests the HUD that the client draws over the magic block in a grind-mode void world, and a mixin
 * handler that supplies a config editor for the void world preset. Most tests call grindWorld
 * first, then render one HUD frame and check its texts and draws. restore runs after each test and
 * resets the static grind flag, the full-HUD key and the field_1842 option, because every test
 * shares them. The mixin test builds the mixin as a subclass of class_8100 with ASM once, caches
 * it in applied, and calls its handler through reflection.
 */
package com.zenreria.onevoid.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.List;

import com.zenreria.onevoid.Age;
import com.zenreria.onevoid.OneBlockConfig;
import com.zenreria.onevoid.OneBlockConfigData;
import com.zenreria.onevoid.OneBlockData;
import com.zenreria.onevoid.VoidWorlds;
import com.zenreria.onevoid.fabric.mixin.WorldCreationUiStateMixin;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class OneVoidHudTest {
    /**
     * The tests expect the magic block at this position. Aiming here gives a HUD, and aiming at
     * any other position gives an empty frame.
     */
    private static final class_2338 PEDESTAL = new class_2338(0, 100, 0);

    private class_1132 server;
    private class_310 client;

    @AfterEach
    void restore() {
        // These values are static and outlive the test, so they are put back after every test,
        // including one that fails partway through.
        OneBlockConfig.grindMode = false;
        OneVoidKeys.SHOW_FULL_HUD.method_23481(false);
        class_310.method_1551().field_1690.field_1842 = false;
    }

    /** A grind-mode void world with a client player on it looking at the magic block. */
    private void grindWorld() {
        // Grind mode is on only while VoidWorlds.start runs. The world is made in grind mode, and
        // the static flag reads false for the rest of the test.
        OneBlockConfig.grindMode = true;
        server = VoidWorlds.start();
        OneBlockConfig.grindMode = false;
        client = class_310.create(server, server.joinPlayer("Alex"));
        server.tick();
        client.lookAt(PEDESTAL);
    }

    @Test
    void clientInitRegistersKeyAndHudListener() {
        grindWorld();
        // The key must be registered exactly once, so a second registration would also fail this
        // check.
        assertEquals(1, KeyMappingRegistry.registered().stream().filter(k -> k == OneVoidKeys.SHOW_FULL_HUD).count());
        // The key's id, default key code and category are all checked through its toString text.
        assertEquals("key.onevoid.show_full_hud (key 75, key.categories.onevoid)", OneVoidKeys.SHOW_FULL_HUD.toString());
        // A non-empty frame shows that client init hooked the HUD listener into rendering.
        assertFalse(client.renderHud().draws.isEmpty());
    }

    @Test
    void compactHudShowsAgeNothingChargeAndFavourite() {
        grindWorld();
        class_332 frame = client.renderHud();
        // Compact layout: the age name with progress, then each label followed by its value,
        // ending with the favourite block and its share.
        assertEquals(List.of("Beginnings  0/40", "Nothing", "70.0%", "Charge", "100%", "Dirt", "6.0%"), frame.texts());
        // The favourite is drawn as an item icon as well as a name.
        assertTrue(frame.draws.stream().anyMatch(d -> d.kind().equals("item") && d.text().equals("Dirt")));

        // Aim moves back to PEDESTAL before the hidden-HUD check, so field_1842 is the only thing
        // that differs.
        client.lookAt(PEDESTAL.method_10074());
        assertTrue(client.renderHud().draws.isEmpty(), "not the magic block");
        client.lookAt(PEDESTAL);
        client.field_1690.field_1842 = true;
        assertTrue(client.renderHud().draws.isEmpty(), "HUD hidden");
        client.field_1690.field_1842 = false;
        // This client has no server but shares the world and player fields. The missing integrated
        // server is therefore the only cause of the empty frame.
        class_310 remote = class_310.create(null, null);
        remote.field_1687 = client.field_1687;
        remote.field_1724 = client.field_1724;
        remote.lookAt(PEDESTAL);
        assertTrue(remote.renderHud().draws.isEmpty(), "no integrated server");
    }

    @Test
    void expandedHudListsBlocksByShareCappedAtTen() {
        grindWorld();
        // Four more blocks of weight 1 each go into the first overworld age, which pushes the list
        // past ten rows.
        Age age = OneBlockConfigData.get(server.method_30002()).overworldAges.get(0);
        age.block(class_2246.field_10115, 1).block(class_2246.field_10508, 1)
                .block(class_2246.field_10474, 1).block(class_2246.field_10212, 1);
        // Sand (weight 2) has grown the largest share: it leads and is the favourite.
        OneBlockData.get(server.method_30002()).overworldShares.put(class_2246.field_10102, 5f);
        // Holding the key switches the HUD from compact to the full list.
        client.holdKey(OneVoidKeys.SHOW_FULL_HUD, true);
        List<String> texts = client.renderHud().texts();
        assertEquals("Magic Block (full)", texts.get(0));
        // Dirt has no share yet: it counts with its weight (4 of 27 in the sum) -> 4.4 %
        assertEquals(List.of("» Sand", "Dirt", "4.4%"), List.of(texts.get(6), texts.get(8), texts.get(9)));
        // Texts 0 to 5 are header lines. From index 6 the texts alternate name and percentage up
        // to the final "more" line, which is left out.
        List<String> rows = texts.subList(6, texts.size() - 1);
        assertEquals(20, rows.size(), "ten rows of name and percentage");
        // Starting at i = 3 compares each percentage (odd index) with the one two places earlier.
        // Index 1 is the first percentage, so the whole list must never rise in share.
        for (int i = 3; i < rows.size(); i += 2) {
            assertTrue(pct(rows.get(i - 2)) >= pct(rows.get(i)), rows.toString());
        }
        // Ten rows are shown, so "+ 2 more..." means the age holds twelve blocks in all.
        assertEquals("+ 2 more...", texts.get(texts.size() - 1));
    }

    private static float pct(String s) {
        // Strips the percent sign before parsing, so "4.4%" becomes 4.4f. A name passed in would
        // throw NumberFormatException.
        return Float.parseFloat(s.replace("%", ""));
    }

    /** Runs the mixin's handler on a class_8100 by applying it the way Mixin would: merged into a subclass. */
    @Test
    void voidPresetGetsOneVoidEditor() throws Exception {
        grindWorld();
        // flat is a preset key other than the void preset, and a null vanilla editor must come
        // back unchanged.
        class_5321<class_7145> flat = class_5321.method_29179(class_7924.field_41250, class_2960.method_60655("minecraft", "flat"));
        assertNull(presetEditor(flat, null));
        assertNull(presetEditor(null, null));
        class_5293 other = (parent, ctx) -> parent;
        // When vanilla already supplies an editor, the void preset keeps it rather than replacing
        // it.
        assertSame(other, presetEditor(OneVoidClientEvents.VOID_WORLD_PRESET, other));

        // With no vanilla editor, the void preset gets one whose edit screen is the OneVoid config
        // screen.
        class_437 screen = presetEditor(OneVoidClientEvents.VOID_WORLD_PRESET, null).createEditScreen(new class_525(), null);
        assertInstanceOf(OneVoidConfigScreen.class, screen);
        client.method_1507(screen);
        // The screen must show a label for each of the three dimensions.
        assertTrue(client.renderScreen(0, 0).texts().containsAll(List.of("Over", "Nether", "End")));
    }

    /**
     * Caches the built class, because defineClass can define a given class name only once per
     * loader.
     */
    private static Class<?> applied;

    /**
     * Makes an instance of the built class for the preset and runs the handler with a callback
     * seeded with the vanilla editor. It returns whatever the callback holds afterwards, which is
     * the seed if the handler left it alone.
     */
    private static class_5293 presetEditor(class_5321<class_7145> preset, class_5293 vanilla) throws Exception {
        if (applied == null) applied = applyMixin();
        // setAccessible lets reflection call the handler whatever its access modifier.
        Method handler = applied.getDeclaredMethod("onevoid$voidPresetEditor", CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // The callback is cancellable (true), so the handler may set a return value. vanilla is
        // the starting value.
        CallbackInfoReturnable<class_5293> cir = new CallbackInfoReturnable<>("getPresetEditor", true, vanilla);
        handler.invoke(applied.getConstructor(class_5321.class).newInstance(preset), cir);
        return cir.getReturnValue();
    }

    /**
     * Reads the mixin's bytecode, renames the class to mixin + "$Applied", clears ACC_ABSTRACT,
     * makes class_8100 its superclass, and turns each constructor into one that takes a class_5321
     * and passes it to the class_8100 constructor of that descriptor.
     */
    private static Class<?> applyMixin() throws Exception {
        String mixin = Type.getInternalName(WorldCreationUiStateMixin.class);
        String target = Type.getInternalName(class_8100.class);
        byte[] bytes;
        try (InputStream in = WorldCreationUiStateMixin.class.getResourceAsStream("WorldCreationUiStateMixin.class")) {
            bytes = in.readAllBytes();
        }
        // COMPUTE_MAXS recomputes the stack and locals, so the visitMaxs(0, 0) below is filled in.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        ClassVisitor merge = new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public void visit(int v, int access, String name, String sig, String superName, String[] itf) {
                // The abstract flag is cleared so newInstance can create the class, and the
                // superclass becomes target.
                super.visit(v, access & ~Opcodes.ACC_ABSTRACT, name, sig, target, itf);
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                // All methods except constructors pass through unchanged.
                if (!name.equals("<init>")) return super.visitMethod(access, name, desc, sig, ex);
                String d = "(" + Type.getDescriptor(class_5321.class) + ")V";
                MethodVisitor mv = super.visitMethod(Opcodes.ACC_PUBLIC, name, d, null, null);
                mv.visitCode();
                mv.visitVarInsn(Opcodes.ALOAD, 0);
                mv.visitVarInsn(Opcodes.ALOAD, 1);
                mv.visitMethodInsn(Opcodes.INVOKESPECIAL, target, name, d, false);
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                // Returning null drops the original constructor body, so only the instructions
                // written above remain.
                return null;
            }
        };
        // ClassRemapper wraps merge, so merge sees the renamed class. The new name avoids clashing
        // with the already loaded mixin class.
        new ClassReader(bytes).accept(new ClassRemapper(merge, new SimpleRemapper(mixin, mixin + "$Applied")), 0);
        // A private lookup in the mixin class defines the new class in the mixin's package and
        // loader, which is why the new name stays in that package.
        return MethodHandles.privateLookupIn(WorldCreationUiStateMixin.class, MethodHandles.lookup()).defineClass(writer.toByteArray());
    }
}
