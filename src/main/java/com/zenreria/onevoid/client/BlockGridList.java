package com.zenreria.onevoid.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2248;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_6379;
import net.minecraft.class_7923;

/**
 * Scrolling list of blocks shown as a wrapping grid. Rows hold up to
 * {@link #ICONS_PER_ROW} blocks and scroll vertically, so the list looks like a
 * grid. A search restricts the list to blocks whose display name or id contains
 * the query. Clicks report a {@link class_2248}.
 */
public class BlockGridList extends class_4265<BlockGridList.Row> {

	/** Icon buttons per row. */
	public static final int ICONS_PER_ROW = 10;
	/** Pixel pitch between icons on a row. */
	public static final int SLOT = 20;

	private final Consumer<class_2248> onPick;

	/** The full unfiltered block set, kept so a search can filter (and clear) the list. */
	private final List<class_2248> source = new ArrayList<>();

	public BlockGridList(class_310 mc, int width, int height, int y, Consumer<class_2248> onPick) {
		super(mc, width, height, y, 24);
		this.onPick = onPick;
	}

	/** Replace the source set and rebuild the rows unfiltered. */
	public void setBlocks(List<class_2248> blocks) {
		source.clear();
		source.addAll(blocks);
		rebuild(source);
	}

	/**
	 * Show only blocks whose display name or registry id contains {@code filter}
	 * (case-insensitive). A blank filter restores the full set.
	 */
	public void applyFilter(String filter) {
		if (filter == null || filter.isBlank()) {
			rebuild(source);
			return;
		}
		// A blank filter returns earlier; this lowercasing uses the default locale, not
		// Locale.ROOT.
		String query = filter.toLowerCase();
		List<class_2248> out = new ArrayList<>();
		for (class_2248 block : source) {
			String name = block.method_9518().getString().toLowerCase();
			// Matching the registry id as well lets a namespace such as "minecraft:" find blocks
			// whose display name does not contain it.
			String id = class_7923.field_41175.method_10221(block).toString().toLowerCase();
			if (name.contains(query) || id.contains(query)) {
				out.add(block);
			}
		}
		rebuild(out);
	}

	private void rebuild(List<class_2248> blocks) {
		this.method_25339();
		// The blocks are split into rows of ten, so 23 blocks give rows of 10, 10 and 3.
		for (int i = 0; i < blocks.size(); i += ICONS_PER_ROW) {
			int end = Math.min(i + ICONS_PER_ROW, blocks.size());
			this.method_25321(new Row(blocks.subList(i, end)));
		}
		// The scroll is reset to the top because the old offset may be past the end of a shorter
		// filtered list.
		this.method_25307(0.0D);
	}

	@Override
	public int method_25322() {
		// The row width is capped at 220, which leaves 10 pixels on each side of the 200-pixel
		// icon run, and shrinks on narrow lists.
		return Math.min(this.field_22758 - 20, 220);
	}

	@Override
	protected int method_25329() {
		return this.method_46426() + this.field_22758 - 6;
	}

	/** One scroll row: a centered slice of up to {@link #ICONS_PER_ROW} icon buttons. */
	public class Row extends class_4265.class_4266<Row> {
		private final List<IconButton> buttons;

		Row(List<class_2248> blocks) {
			this.buttons = new ArrayList<>(blocks.size());
			for (class_2248 block : blocks) {
				this.buttons.add(new IconButton(block, BlockGridList.this.onPick));
			}
		}

		@Override
		public List<? extends class_364> method_25396() {
			return this.buttons;
		}

		@Override
		public List<? extends class_6379> method_37025() {
			return this.buttons;
		}

		@Override
		public void method_25343(class_332 gui, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
			int totalWidth = ICONS_PER_ROW * SLOT; // 200 -> centered icon run across the row
			// A short last row still starts at the same x as full rows, so its icons line up with
			// the grid columns instead of being centred on their own.
			int startX = left + (width - totalWidth) / 2;
			int y = top + 2;
			for (int i = 0; i < this.buttons.size(); i++) {
				IconButton btn = this.buttons.get(i);
				btn.method_46421(startX + i * SLOT);
				btn.method_46419(y);
				btn.method_25394(gui, mouseX, mouseY, partialTick);
			}
		}
	}
}
