package com.zenreria.onevoid.block;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_4970;

/**
 * The OneVoid core block. Its CHARGE_LEVEL (0..9) reflects the player's
 * accumulated break fatigue charge.
 */
public class MagicBlock extends class_2248 {

	/** 0 = lowest charge, 9 = highest charge. */
	public static final class_2758 CHARGE_LEVEL = class_2758.method_11867("charge_level", 0, 9);

	public static final int LEVELS = 10;

	public MagicBlock(class_4970.class_2251 properties) {
		super(properties);
		// The default state starts at level 4, the highest band below a charge of 1.0.
		this.method_9590(this.field_10647.method_11664().method_11657(CHARGE_LEVEL, 4));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(CHARGE_LEVEL);
	}

	/** Map fatigue charge to a CHARGE_LEVEL 0..9. Charges just below 1.0 land at level 4, 4.0 and above at 9. */
	public static int chargeToLevel(float charge) {
		if (charge < 0.2F) {
			return 0;
		}
		if (charge < 0.4F) {
			return 1;
		}
		if (charge < 0.6F) {
			return 2;
		}
		if (charge < 0.8F) {
			return 3;
		}
		if (charge < 1.0F) {
			return 4;
		}
		if (charge < 1.5F) {
			return 5;
		}
		if (charge < 2.0F) {
			return 6;
		}
		if (charge < 3.0F) {
			return 7;
		}
		if (charge < 4.0F) {
			return 8;
		}
		return 9;
	}
}
