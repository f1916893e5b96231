/*
 * Mixin that adds an editor for the OneVoid void world preset when the target's getPresetEditor
 * returns none. It keeps any editor the game already chose and supplies a OneVoidConfigScreen only
 * for the OneVoid preset.
 */
package com.zenreria.onevoid.fabric.mixin;

import com.zenreria.onevoid.client.OneVoidClientEvents;
import com.zenreria.onevoid.client.OneVoidConfigScreen;

import net.minecraft.class_5293;
import net.minecraft.class_8100;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8100.class)
public abstract class WorldCreationUiStateMixin {

    // 选中虚空预设且没有其他编辑器时，提供 OneVoid 配置界面
    @Inject(method = "getPresetEditor", at = @At("RETURN"), cancellable = true)
    private void onevoid$voidPresetEditor(CallbackInfoReturnable<class_5293> cir) {
        // An editor is already set, so it is kept and never replaced.
        if (cir.getReturnValue() != null) return;

        class_8100 self = (class_8100) (Object) this;
        class_8100.class_8101 type = self.method_48730();
        // No selection yet means there is no preset to check.
        if (type == null) return;

        var preset = type.comp_1238();
        // The null check matters because method_40225 is called on the preset.
        if (preset != null && preset.method_40225(OneVoidClientEvents.VOID_WORLD_PRESET)) {
            // The factory ignores its context and wraps the create-world screen it is given.
            cir.setReturnValue((createWorldScreen, ctx) ->
                    new OneVoidConfigScreen(createWorldScreen));
        }
    }
}
