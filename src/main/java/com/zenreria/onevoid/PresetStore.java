package com.zenreria.onevoid;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.architectury.platform.Platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;

/**
 * Saves and loads OneVoid "presets" - snapshots of the OneVoid tuning
 * (the ages and mob waves per dimension, and the global toggles) - to disk.
 *
 * Each preset is its own JSON file under
 *   <config>/onevoid/presets/<file>.json
 * The file name is derived from the preset name; the real name is stored
 * inside the file and is what lookups match against.
 */
public final class PresetStore {

	private static final String KEY_NAME = "name";
	private static final String KEY_DATA = "data";
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	private PresetStore() {
	}

	/** <config>/onevoid/presets */
	public static Path presetsDir() {
		return configDir().resolve("onevoid").resolve("presets");
	}

	private static Path configDir() {
		return Platform.getConfigFolder();
	}

	/** Create the presets folder if it's missing. */
	public static void ensureDir() {
		try {
			Files.createDirectories(presetsDir());
		} catch (IOException e) {
			OneVoid.LOGGER.error("Failed to create OneVoid presets folder {}", presetsDir(), e);
		}
	}

	/** Preset names (from the files' "name" field), sorted alphabetically. */
	public static List<String> names() {
		List<String> out = new ArrayList<>();
		for (Path file : listFiles()) {
			String name = readName(file);
			if (name != null && !name.isBlank()) {
				out.add(name);
			}
		}
		// Sorting on a Locale.ROOT lower-cased key gives the same order whatever the system locale
		// is, with upper and lower case mixed together.
		out.sort(Comparator.comparing(s -> s.toLowerCase(Locale.ROOT)));
		return out;
	}

	/** Save the current settings as a preset, overwriting one with the same name. */
	public static boolean save(String name) {
		if (name == null || name.isBlank()) {
			return false;
		}
		// The name is trimmed before storing because findFile trims its argument, so " Hard " and
		// "Hard" resolve to the same preset.
		String display = name.trim();
		JsonObject root = new JsonObject();
		root.addProperty(KEY_NAME, display);
		root.add(KEY_DATA, toJson(snapshot()));
		Path existing = findFile(display);
		// Reusing the file that already holds this name keeps a case-only rename, like "Hard" over
		// "hard", from leaving two presets that match one lookup.
		Path target = existing != null ? existing : uniquePath(fileNameFor(display));
		return writeJson(target, root);
	}

	/** Apply a saved preset to the live config. Returns false if it isn't found or can't be read. */
	public static boolean load(String name) {
		if (name == null) {
			return false;
		}
		Path file = findFile(name);
		if (file == null) {
			return false;
		}
		try {
			JsonObject root = readJson(file);
			// A file that parses but has no data field counts as not loadable, and the live config
			// is left untouched.
			if (!root.has(KEY_DATA)) {
				return false;
			}
			apply(fromJson(root.get(KEY_DATA)));
			return true;
		} catch (Exception e) {
			OneVoid.LOGGER.error("Failed to load OneVoid preset {}", file, e);
			return false;
		}
	}

	/** Delete a preset by name. Returns false if it wasn't found or couldn't be removed. */
	public static boolean delete(String name) {
		if (name == null) {
			return false;
		}
		Path file = findFile(name);
		if (file == null) {
			return false;
		}
		try {
			Files.deleteIfExists(file);
			return true;
		} catch (IOException e) {
			OneVoid.LOGGER.error("Failed to delete OneVoid preset {}", file, e);
			return false;
		}
	}

	public static boolean exists(String name) {
		return findFile(name) != null;
	}

	/** Bundle the live config into a single compound tag (also the file payload). */
	private static class_2487 snapshot() {
		class_2487 tag = new class_2487();
		tag.method_10566("overworld_ages", Age.saveList(OneBlockConfig.OVERWORLD_AGES));
		tag.method_10566("nether_ages", Age.saveList(OneBlockConfig.NETHER_AGES));
		tag.method_10566("end_ages", Age.saveList(OneBlockConfig.END_AGES));
		tag.method_10566("overworld_waves", saveWaves(OneBlockConfig.OVERWORLD_WAVES));
		tag.method_10566("nether_waves", saveWaves(OneBlockConfig.NETHER_WAVES));
		tag.method_10566("end_waves", saveWaves(OneBlockConfig.END_WAVES));
		tag.method_10556("grind_mode", OneBlockConfig.grindMode);
		tag.method_10556("ages_off", OneBlockConfig.agesOff);
		tag.method_10569("start_dimension", OneBlockConfig.startDimension);
		tag.method_10548("nothing_lock", OneBlockConfig.nothingLock);
		tag.method_10548("drop_penalty", OneBlockConfig.dropPenalty);
		tag.method_10548("charge_drain", OneBlockConfig.chargeDrainPerBreak);
		tag.method_10548("charge_recover", OneBlockConfig.chargeRecoverNearPerSec);
		tag.method_10548("charge_away_mul", OneBlockConfig.chargeRecoverAwayMul);
		tag.method_10548("charge_radius", OneBlockConfig.chargeNearRadius);
		tag.method_10548("charge_max_nothing", OneBlockConfig.chargeMaxFatigueNothing);
		return tag;
	}

	/** Apply a compound tag onto the live config. Lists and numeric fields absent from the
	 * tag keep their current value; the two boolean toggles fall back to false. */
	private static void apply(class_2487 tag) {
		// Type 9 checks the entry is a list and 10 reads it as a list of compounds; a missing or
		// differently typed entry leaves the current ages in place rather than emptying them.
		if (tag.method_10573("overworld_ages", 9)) {
			OneBlockConfig.OVERWORLD_AGES.clear();
			OneBlockConfig.OVERWORLD_AGES.addAll(Age.loadList(tag.method_10554("overworld_ages", 10)));
		}
		if (tag.method_10573("nether_ages", 9)) {
			OneBlockConfig.NETHER_AGES.clear();
			OneBlockConfig.NETHER_AGES.addAll(Age.loadList(tag.method_10554("nether_ages", 10)));
		}
		if (tag.method_10573("end_ages", 9)) {
			OneBlockConfig.END_AGES.clear();
			OneBlockConfig.END_AGES.addAll(Age.loadList(tag.method_10554("end_ages", 10)));
		}
		applyWaves(tag, "overworld_waves", OneBlockConfig.OVERWORLD_WAVES);
		applyWaves(tag, "nether_waves", OneBlockConfig.NETHER_WAVES);
		applyWaves(tag, "end_waves", OneBlockConfig.END_WAVES);
		// The toggles are reset to false when absent, unlike the numeric fields below, so a preset
		// that omits them switches them off.
		OneBlockConfig.grindMode = tag.method_10545("grind_mode") && tag.method_10577("grind_mode");
		OneBlockConfig.agesOff = tag.method_10545("ages_off") && tag.method_10577("ages_off");
		if (tag.method_10545("start_dimension")) {
			OneBlockConfig.startDimension = tag.method_10550("start_dimension");
		}
		// Global tunables (only those a preset stored).
		if (tag.method_10545("nothing_lock")) {
			OneBlockConfig.nothingLock = tag.method_10583("nothing_lock");
		}
		if (tag.method_10545("drop_penalty")) {
			OneBlockConfig.dropPenalty = tag.method_10583("drop_penalty");
		}
		if (tag.method_10545("charge_drain")) {
			OneBlockConfig.chargeDrainPerBreak = tag.method_10583("charge_drain");
		}
		if (tag.method_10545("charge_recover")) {
			OneBlockConfig.chargeRecoverNearPerSec = tag.method_10583("charge_recover");
		}
		if (tag.method_10545("charge_away_mul")) {
			OneBlockConfig.chargeRecoverAwayMul = tag.method_10583("charge_away_mul");
		}
		if (tag.method_10545("charge_radius")) {
			OneBlockConfig.chargeNearRadius = tag.method_10583("charge_radius");
		}
		if (tag.method_10545("charge_max_nothing")) {
			OneBlockConfig.chargeMaxFatigueNothing = tag.method_10583("charge_max_nothing");
		}
	}

	private static class_2499 saveWaves(List<MobWave> waves) {
		class_2499 list = new class_2499();
		for (MobWave wave : waves) {
			list.add(wave.save());
		}
		return list;
	}

	private static void applyWaves(class_2487 tag, String key, List<MobWave> target) {
		// Without this guard a preset lacking the key would clear the target list and replace it
		// with nothing.
		if (!tag.method_10573(key, 9)) {
			return;
		}
		target.clear();
		class_2499 list = tag.method_10554(key, 10);
		for (int i = 0; i < list.size(); i++) {
			target.add(MobWave.load(list.method_10602(i)));
		}
	}

	// --- Minecraft compound tag <-> JSON conversion via the NBT and JSON dynamic ops. ---

	private static JsonElement toJson(class_2487 tag) {
		return class_2509.field_11560.method_29146(JsonOps.INSTANCE, tag);
	}

	private static class_2487 fromJson(JsonElement json) {
		class_2520 tag = JsonOps.INSTANCE.convertTo(class_2509.field_11560, json);
		// Anything that does not convert to a compound, such as a JSON array or primitive, becomes
		// an empty compound, and apply then changes only the two toggles.
		return tag instanceof class_2487 compound ? compound : new class_2487();
	}

	// --- maintenance ---

	/** Every .json file directly under presets/, sorted. */
	private static List<Path> listFiles() {
		Path dir = presetsDir();
		if (!Files.isDirectory(dir)) {
			return List.of();
		}
		// Files.list is closed by try-with-resources so the directory handle is released even when
		// filtering fails.
		try (Stream<Path> stream = Files.list(dir)) {
			// The extension check is case-insensitive, so "Hard.JSON" is listed too; sorting by
			// path makes the first match in findFile stable.
			return stream.filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
					.sorted().toList();
		} catch (IOException e) {
			OneVoid.LOGGER.error("Failed to list OneVoid presets in {}", dir, e);
			return List.of();
		}
	}

	/** The file whose stored "name" matches {@code name} (case-insensitive), or null. */
	private static Path findFile(String name) {
		// Matching is trimmed and case-insensitive, so "hard" finds a file stored as "Hard"; the
		// first file in sorted path order wins if several match.
		String target = name.trim();
		for (Path file : listFiles()) {
			String stored = readName(file);
			if (stored != null && stored.equalsIgnoreCase(target)) {
				return file;
			}
		}
		return null;
	}

	private static String readName(Path file) {
		try {
			JsonObject root = readJson(file);
			// Any read, parse or type error, including a non-string name, yields null, so a
			// corrupt file is skipped by listings and lookups instead of breaking them.
			return root.has(KEY_NAME) ? root.get(KEY_NAME).getAsString() : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static String fileNameFor(String name) {
		// Example: "My Preset #2!" becomes "my_preset_2_" here; each run of characters outside
		// a-z, 0-9, '-' and '_' collapses to one underscore.
		String base = name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9-_]+", "_");
		// Leading and trailing underscores are stripped, so "my_preset_2_" becomes "my_preset_2";
		// a name made only of symbols ends up empty and falls back to "preset".
		base = base.replaceAll("^_+|_+$", "");
		return base.isEmpty() ? "preset" : base;
	}

	/** <dir>/<stem>.json, or <stem>-N.json if that name is already taken. */
	private static Path uniquePath(String stem) {
		Path dir = presetsDir();
		Path candidate = dir.resolve(stem + ".json");
		int n = 1;
		// Two different names can share a stem, such as "A!" and "a?", so suffixes -1, -2 and so
		// on are tried until an unused file name is found.
		while (Files.exists(candidate)) {
			candidate = dir.resolve(stem + "-" + n + ".json");
			n++;
		}
		return candidate;
	}

	private static JsonObject readJson(Path file) throws IOException {
		try (BufferedReader reader = Files.newBufferedReader(file)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static boolean writeJson(Path path, JsonObject root) {
		try {
			// The folder is created here as well, so saving works even if ensureDir was never
			// called.
			Files.createDirectories(path.getParent());
			Files.writeString(path, GSON.toJson(root));
			return true;
		} catch (IOException e) {
			OneVoid.LOGGER.error("Failed to write OneVoid preset to {}", path, e);
			return false;
		}
	}
}
