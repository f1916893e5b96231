/*
 * Opened from OneVoidConfigScreen; saves the current config under a typed name and lists the
 * stored presets through PresetStore. Saving, loading and deleting report their result by
 * replacing status, which is drawn near the bottom every frame. Saves and deletes refresh the list
 * from PresetStore.names() so it matches the store. A successful load resets the parent's
 * selection state and returns to the parent, as do Back and closing the screen.
 */
package com.zenreria.onevoid.client;

import com.zenreria.onevoid.PresetStore;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Presets manager: name the current config, save/update it, and load or
 *  delete saved presets as clickable list rows. */
public class PresetScreen extends class_437 {
    private final OneVoidConfigScreen parent;
    private class_342 nameField;
    private PresetListWidget list;
    /**
     * Starts empty; render skips drawing status until a message has been set.
     */
    private class_2561 status = class_2561.method_43473();

    public PresetScreen(OneVoidConfigScreen parent) {
        super(class_2561.method_43470("OneVoid Presets"));
        this.parent = parent;
    }

    /**
     * Runs whenever the screen is initialized, rebuilding every widget. The name field accepts at
     * most 48 characters and starts with focus.
     */
    protected void method_25426() {
        int cx = field_22789 / 2;
        nameField = new class_342(field_22793, cx - 150, 34, 214, 20, class_2561.method_43470("preset name"));
        nameField.method_47404(class_2561.method_43470("Preset name\u2026"));
        nameField.method_1880(48);
        method_37063(nameField);
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> saveCurrent())
                .method_46433(cx + 70, 34).method_46437(80, 20).method_46431());

        int listTop = 66;
        // The list fills the space from y = 66 down to 40 px above the bottom, which leaves room
        // for the status line and the bottom buttons.
        int listH = field_22790 - listTop - 40;
        list = new PresetListWidget(field_22787, field_22789, listH, listTop, this);
        list.refresh(PresetStore.names());
        method_37063(list);

        int by = field_22790 - 30;
        method_37063(class_4185.method_46430(class_2561.method_43470("Open Folder"), b -> openFolder())
                .method_46433(cx - 154, by).method_46437(150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419())
                .method_46433(cx + 4, by).method_46437(150, 20).method_46431());
        method_48265(nameField);
    }

    private void openFolder() {
        // The folder is created first, so opening it works even before any preset has been saved.
        PresetStore.ensureDir();
        class_156.method_668().method_673(PresetStore.presetsDir().toUri());
    }

    private void saveCurrent() {
        String name = nameField.method_1882();
        // Blank names are rejected before PresetStore is touched.
        if (name == null || name.isBlank()) {
            status = class_2561.method_43470("Enter a name first").method_27694(st -> st.method_36139(0xFFAA55));
            return;
        }
        // Checked before saving, so the message can tell a new preset apart from an overwritten
        // one.
        boolean overwrote = PresetStore.exists(name);
        if (PresetStore.save(name)) {
            status = class_2561.method_43470(overwrote ? "Updated \"" + name.trim() + "\"" : "Saved \"" + name.trim() + "\"")
                    .method_27694(st -> st.method_36139(0x55FF55));
            list.refresh(PresetStore.names());
        } else {
            status = class_2561.method_43470("Could not save preset").method_27694(st -> st.method_36139(0xFF5555));
        }
    }

    public void loadPreset(String name) {
        if (PresetStore.load(name)) {
            // The parent's selection is reset before it is shown again after the loaded config.
            parent.resetSelectionState();
            field_22787.method_1507(parent);
        } else {
            status = class_2561.method_43470("Could not load preset").method_27694(st -> st.method_36139(0xFF5555));
        }
    }

    public void deletePreset(String name) {
        // A failed delete leaves the status and the list unchanged.
        if (PresetStore.delete(name)) {
            status = class_2561.method_43470("Deleted \"" + name + "\"").method_27694(st -> st.method_36139(0xFFAA55));
            list.refresh(PresetStore.names());
        }
    }

    /**
     * Closing returns to the config screen instead of leaving the menus.
     */
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    public void method_25394(class_332 gui, int mouseX, int mouseY, float partialTick) {
        super.method_25394(gui, mouseX, mouseY, partialTick);
        // The title is centered at y = 12. Status is drawn 44 px above the bottom, just above the
        // buttons placed 30 px from the bottom.
        gui.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFF);
        if (!status.getString().isEmpty()) {
            gui.method_27534(field_22793, status, field_22789 / 2, field_22790 - 44, 0xFFFFFF);
        }
    }
}
