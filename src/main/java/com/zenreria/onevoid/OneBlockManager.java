package com.zenreria.onevoid;

import com.zenreria.onevoid.block.MagicBlock;
import com.zenreria.onevoid.world.VoidChunkGenerator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5544;
import net.minecraft.class_5575;
import net.minecraft.server.MinecraftServer;

/**
 * Manages the magic block pedestal in each void dimension: places it,
 * regenerates it when broken, and grants a random drop.
 */
public class OneBlockManager {
    /** Pedestal position in the overworld (single global start). */
    public static final class_2338 OVERWORLD_MAGIC_POS = new class_2338(0, 100, 0);

    /** Start pedestal position in the nether when the nether is the start dimension. */
    public static final class_2338 NETHER_START_POS = new class_2338(0, 64, 0);

    /** Start pedestal position in the end when the end is the start dimension. */
    public static final class_2338 END_START_POS = new class_2338(100, 64, 0);

    private static final Random RNG = new Random();

    private static final List<class_3414> MISS_SOUNDS = List.of(
        class_3417.field_38068,
        class_3417.field_38078,
        class_3417.field_37358,
        class_3417.field_37359,
        class_3417.field_37364
    );

    private static final List<class_3414> SCARY_DROP_SOUNDS = List.of(
        class_3417.field_38062,
        class_3417.field_38063,
        class_3417.field_38071,
        class_3417.field_38073
    );

    /** Charge threshold at or above which drops play the chime instead of a scary sound. */
    public static final float CHARGE_CHIME_THRESHOLD = 0.8f;
    /** Below this charge, darkness is applied. */
    public static final float CHARGE_DARKNESS_THRESHOLD = 0.30f;
    /** Below this charge, the fatigue debuffs are applied. */
    public static final float CHARGE_FATIGUE_THRESHOLD = 0.05f;

    /** Chance per drop that an "anxiety" sound plays at low charge (subtle reminder). */
    private static final float SCARY_DROP_CHANCE = 0.30f;

    // ── Decay ─────────────────────────────────────────────────────────────────
    public static final int DECAY_INIT_RADIUS = 15;
    public static final int DECAY_MAX_RADIUS = 30;
    private static final int DECAY_GROW_INTERVAL_TICKS = 30 * 20;
    /** Below this many zero-ticks, no decay (grace period for the player). */
    private static final int DECAY_REQUIRED_ZERO_TICKS = 10 * 20;
    /** Ticks between single-block decay steps. */
    private static final int DECAY_INTERVAL_TICKS = 100;
    /** Particle ring redraw rate (cheap visual telegraph). */
    private static final int DECAY_RING_INTERVAL_TICKS = 40;

    /** Block-swap rules used by the void decay. Anything not in this map (or handled separately) is left alone. */
    private static final Map<class_2248, class_2248> DECAY_SWAPS = new HashMap<>();
    static {
        DECAY_SWAPS.put(class_2246.field_10102, class_2246.field_10114);
        DECAY_SWAPS.put(class_2246.field_10255, class_2246.field_22090);
        DECAY_SWAPS.put(class_2246.field_10171, class_2246.field_22122);
        DECAY_SWAPS.put(class_2246.field_16541, class_2246.field_22110);
        DECAY_SWAPS.put(class_2246.field_10336, class_2246.field_22092);
        DECAY_SWAPS.put(class_2246.field_10009, class_2246.field_10147);
        DECAY_SWAPS.put(class_2246.field_10340, class_2246.field_10445);
        // Chained with the previous entry, so one cell can decay twice over successive passes.
        DECAY_SWAPS.put(class_2246.field_10445, class_2246.field_9989);
        DECAY_SWAPS.put(class_2246.field_10219, class_2246.field_10402);
        DECAY_SWAPS.put(class_2246.field_10566, class_2246.field_10253);
        DECAY_SWAPS.put(class_2246.field_10194, class_2246.field_10253);
        DECAY_SWAPS.put(class_2246.field_10362, class_2246.field_10253);
        DECAY_SWAPS.put(class_2246.field_10293, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10609, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10247, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10341, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10479, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10214, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10424, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10394, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10575, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10217, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10276, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10385, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10160, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_37544, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_42727, class_2246.field_10428);
        DECAY_SWAPS.put(class_2246.field_10431, class_2246.field_10519);
        DECAY_SWAPS.put(class_2246.field_10511, class_2246.field_10366);
        DECAY_SWAPS.put(class_2246.field_10037, class_2246.field_10436);
        DECAY_SWAPS.put(class_2246.field_10306, class_2246.field_10254);
        DECAY_SWAPS.put(class_2246.field_10533, class_2246.field_10622);
        DECAY_SWAPS.put(class_2246.field_10010, class_2246.field_10244);
        DECAY_SWAPS.put(class_2246.field_37545, class_2246.field_37548);
        DECAY_SWAPS.put(class_2246.field_42729, class_2246.field_42732);
        DECAY_SWAPS.put(class_2246.field_22118, class_2246.field_22119);
        DECAY_SWAPS.put(class_2246.field_22111, class_2246.field_22112);
        DECAY_SWAPS.put(class_2246.field_10382, class_2246.field_10295);
        DECAY_SWAPS.put(class_2246.field_17350, class_2246.field_23860);
    }

    /** Sorted list of (dx,dy,dz) offsets within DECAY_MAX_RADIUS, excluding origin and far corners. */
    private static final List<class_2338> DECAY_OFFSETS;
    static {
        // Built once for the maximum radius; smaller radii reuse the prefix of the sorted list.
        // Radius 30 gives roughly 113,000 offsets.
        List<class_2338> tmp = new ArrayList<>();
        int r2 = DECAY_MAX_RADIUS * DECAY_MAX_RADIUS;
        for (int dx = -DECAY_MAX_RADIUS; dx <= DECAY_MAX_RADIUS; dx++)
            for (int dy = -DECAY_MAX_RADIUS; dy <= DECAY_MAX_RADIUS; dy++)
                for (int dz = -DECAY_MAX_RADIUS; dz <= DECAY_MAX_RADIUS; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    int d2 = dx*dx + dy*dy + dz*dz;
                    if (d2 <= r2) tmp.add(new class_2338(dx, dy, dz));
                }
        // Sort key must be the same squared distance decayOneNearby compares against r2, or its
        // early break would skip cells.
        tmp.sort(Comparator.comparingInt(p ->
            p.method_10263()*p.method_10263() + p.method_10264()*p.method_10264() + p.method_10260()*p.method_10260()));
        DECAY_OFFSETS = List.copyOf(tmp);
    }

    private static final List<class_3414> WHISPER_SOUNDS = List.of(
        class_3417.field_38072,
        class_3417.field_38071,
        class_3417.field_38078,
        class_3417.field_15163
    );

    private static final List<class_3414> HORROR_SOUNDS = List.of(
        class_3417.field_38060,
        class_3417.field_38063,
        class_3417.field_38075,
        class_3417.field_38061,
        class_3417.field_14792,
        class_3417.field_14671
    );

    /** Upper bound for the share floor a winning block can be penalised down to. */
    public static final float MIN_BLOCK_SHARE = 0.10f;

    /** Minimum number of breaks before the next one-off chest may roll,
        plus a small random extra. */
    private static final int ONEOFF_MIN_GAP = 12;
    private static final int ONEOFF_RAND_GAP = 24;

    /** Upper clamp for the per-dimension charge. */
    public static final float MAX_CHARGE = 5f;

    /** Charge thresholds that gate buff effects. */
    public static final float OC_REGEN_THRESHOLD = 1.5f;
    public static final float OC_SATURATION_THRESHOLD = 2.0f;
    public static final float OC_LUCK_THRESHOLD = 3.0f;
    public static final float OC_GROWTH_THRESHOLD = 4.0f;
    public static final float OC_MAX_THRESHOLD = 5.0f;

    /** Ticks between "Incoming wave!" warning broadcast and the actual mob spawn. */
    private static final int WAVE_WARN_TICKS = 60; // 3s

    /** Pending mob waves — one list shared across all worlds. Each entry
        fires on its own dimension when its spawn time is reached. */
    private static final List<PendingWave> PENDING = new ArrayList<>();

    /** Returns true if {@code level} uses the OneVoid generator (and thus owns a pedestal). */
    private static boolean isVoidWorld(class_3218 level) {
        return level.method_14178().method_12129() instanceof VoidChunkGenerator;
    }

    /** Returns this dimension's pedestal position, or null when the start hasn't
        been placed yet (nether/end before the player has visited). */
    private static class_2338 magicPosFor(class_3218 level) {
        if (level.method_27983() == class_1937.field_25179) return OVERWORLD_MAGIC_POS;
        if (level.method_27983() == class_1937.field_25180) return OneBlockData.get(level).netherMagicPos;
        if (level.method_27983() == class_1937.field_25181) return OneBlockData.get(level).endMagicPos;
        return null;
    }

    /**
     * Apply state properties that would otherwise let a placed block decay —
     * marks leaves as persistent. Safe no-op for ordinary blocks.
     */
    private static class_2680 safeState(class_2248 block) {
        class_2680 state = block.method_9564();
        if (block instanceof class_2397) {
            state = state.method_11657(class_2397.field_11200, true);
        }
        return state;
    }

    /** Weighted random pick. {@code solidOnly} skips gravity-affected (falling) blocks. */
    private static class_2248 pickWeightedBlock(Map<class_2248, Float> weights, boolean solidOnly) {
        // Zero and negative weights, and falling blocks when solidOnly is set, are left out of
        // both loops so the roll range matches the accumulation.
        float total = 0f;
        for (var e : weights.entrySet()) {
            if (solidOnly && e.getKey() instanceof class_2346) continue;
            if (e.getValue() > 0f) total += e.getValue();
        }
        // Fallback when nothing can be picked (an empty map, all weights zero or negative, or only
        // falling blocks with solidOnly).
        if (total <= 0f) return class_2246.field_10340;
        float roll = RNG.nextFloat() * total;
        float acc = 0f;
        class_2248 last = class_2246.field_10340;
        for (var e : weights.entrySet()) {
            if (solidOnly && e.getKey() instanceof class_2346) continue;
            if (e.getValue() <= 0f) continue;
            last = e.getKey();
            acc += e.getValue();
            if (roll < acc) return e.getKey();
        }
        // Reached only through float rounding, when roll lands at or just past the final acc.
        return last;
    }

    private static OneBlockConfigData worldConfig(class_3218 level) {
        return OneBlockConfigData.get(level.method_8503().method_30002());
    }

    /** Returns the current share map for this dimension. */
    public static Map<class_2248, Float> sharesMap(OneBlockData data, class_5321<class_1937> dim) {
        if (dim == class_1937.field_25180) return data.netherShares;
        if (dim == class_1937.field_25181) return data.endShares;
        return data.overworldShares;
    }

    public static float getCharge(OneBlockData data, class_5321<class_1937> dim) {
        if (dim == class_1937.field_25180) return data.netherCharge;
        if (dim == class_1937.field_25181) return data.endCharge;
        return data.overworldCharge;
    }

    public static void setCharge(OneBlockData data, class_5321<class_1937> dim, float v) {
        // Every write is clamped to [0, MAX_CHARGE]; the zero-tick and radius setters do no
        // clamping.
        v = Math.max(0f, Math.min(MAX_CHARGE, v));
        if (dim == class_1937.field_25180) data.netherCharge = v;
        else if (dim == class_1937.field_25181) data.endCharge = v;
        else data.overworldCharge = v;
    }

    /** Returns the pitch multiplier applied to procedural cue sounds at the
        given charge level. Healthy charge → normal pitch; deep fatigue → low,
        ominous pitch. */
    public static float chargePitchFactor(float charge) {
        // Linear from 0.40 at charge 0 to 1.0 at charge 1 and above; charge 0.5 gives 0.70.
        return 0.40f + 0.60f * Math.min(1f, charge);
    }

    /** Magic block state for the given charge level. */
    private static class_2680 magicStateForCharge(float charge) {
        return OneVoid.MAGIC_BLOCK.get().method_9564()
            .method_11657(MagicBlock.CHARGE_LEVEL, MagicBlock.chargeToLevel(charge));
    }

    public static int getZeroTicks(OneBlockData data, class_5321<class_1937> dim) {
        if (dim == class_1937.field_25180) return data.netherZeroTicks;
        if (dim == class_1937.field_25181) return data.endZeroTicks;
        return data.overworldZeroTicks;
    }

    public static void setZeroTicks(OneBlockData data, class_5321<class_1937> dim, int v) {
        if (dim == class_1937.field_25180) data.netherZeroTicks = v;
        else if (dim == class_1937.field_25181) data.endZeroTicks = v;
        else data.overworldZeroTicks = v;
    }

    public static int getDecayRadius(OneBlockData data, class_5321<class_1937> dim) {
        if (dim == class_1937.field_25180) return data.netherDecayRadius;
        if (dim == class_1937.field_25181) return data.endDecayRadius;
        return data.overworldDecayRadius;
    }

    public static void setDecayRadius(OneBlockData data, class_5321<class_1937> dim, int v) {
        if (dim == class_1937.field_25180) data.netherDecayRadius = v;
        else if (dim == class_1937.field_25181) data.endDecayRadius = v;
        else data.overworldDecayRadius = v;
    }

    /** At high charge: random-tick blocks near the pedestal (saplings, crops)
        to speed up their growth. 8 probes per call. */
    private static void randomTickNearbyPlants(class_3218 level, class_2338 magic) {
        final int radius = 12;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int i = 0; i < 8; i++) {
            int dx = RNG.nextInt(radius * 2 + 1) - radius;
            int dy = RNG.nextInt(9) - 4;
            int dz = RNG.nextInt(radius * 2 + 1) - radius;
            cursor.method_10103(magic.method_10263() + dx, magic.method_10264() + dy, magic.method_10260() + dz);
            var state = level.method_8320(cursor);
            // Only tick blocks that take random ticks.
            if (!state.method_26229()) continue;
            state.method_26199(level, cursor.method_10062(), level.field_9229);
        }
    }

    /** At max charge: spread grass on dirt within ~10 blocks of the pedestal. */
    private static void spreadGrassNearby(class_3218 level, class_2338 magic) {
        final int radius = 10;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int attempt = 0; attempt < 30; attempt++) {
            int dx = RNG.nextInt(radius * 2 + 1) - radius;
            int dy = RNG.nextInt(5) - 2;
            int dz = RNG.nextInt(radius * 2 + 1) - radius;
            cursor.method_10103(magic.method_10263() + dx, magic.method_10264() + dy, magic.method_10260() + dz);
            if (level.method_8320(cursor).method_26204() != class_2246.field_10566) continue;
            class_2680 above = level.method_8320(cursor.method_10084());
            if (!above.method_26215() && above.method_51367()) continue;
            level.method_8652(cursor, class_2246.field_10219.method_9564(), 3);
            level.method_14199(class_2398.field_11211,
                cursor.method_10263() + 0.5, cursor.method_10264() + 1.0, cursor.method_10260() + 0.5,
                4, 0.3, 0.2, 0.3, 0.02);
            return;
        }
    }

    /** Render a particle ring at distance {@code radius} from the pedestal so the
        player can see the spreading wasteland. */
    private static void spawnDecayRing(class_3218 level, class_2338 magic, int radius) {
        int n = Math.max(16, radius * 2);
        for (int i = 0; i < n; i++) {
            double angle = (Math.PI * 2 * i) / n;
            double x = magic.method_10263() + 0.5 + Math.cos(angle) * radius;
            double z = magic.method_10260() + 0.5 + Math.sin(angle) * radius;
            level.method_14199(class_2398.field_38002, x, magic.method_10264() + 0.2, z,
                1, 0.0, 0.3, 0.0, 0.01);
        }
    }

    /** Decayed replacement for a given existing state — null when this block
        doesn't decay. */
    private static class_2680 decayedState(class_2680 state) {
        class_2248 b = state.method_26204();
        // Switch the boolean flag off first, before any swap applies.
        if (b instanceof class_5544 && state.method_28498(class_2741.field_12548)
            && state.method_11654(class_2741.field_12548)) {
            return state.method_11657(class_2741.field_12548, false);
        }
        // Swap that keeps the facing of the original block.
        if (b == class_2246.field_10099) {
            return class_2246.field_22093.method_9564()
                .method_11657(class_2741.field_12481, state.method_11654(class_2741.field_12481));
        }
        class_2248 to = DECAY_SWAPS.get(b);
        if (to == null) return null;
        return to.method_9564();
    }

    /** One block decay attempt within radius — picks the closest eligible position.
        Returns true if it actually decayed something. Sends a small cloud of
        particles at the decayed cell so the player can see the wasteland spread
        instead of inferring it. */
    private static boolean decayOneNearby(class_3218 level, class_2338 magic, int radius) {
        int r2 = radius * radius;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        // DECAY_OFFSETS is sorted by squared distance, so the first hit is the closest eligible
        // cell and the first offset beyond r2 ends the scan.
        for (class_2338 off : DECAY_OFFSETS) {
            int d2 = off.method_10263() * off.method_10263() + off.method_10264() * off.method_10264()
                + off.method_10260() * off.method_10260();
            if (d2 > r2) break;
            cursor.method_10103(magic.method_10263() + off.method_10263(),
                       magic.method_10264() + off.method_10264(),
                       magic.method_10260() + off.method_10260());
            class_2680 state = level.method_8320(cursor);
            class_2680 decayed = decayedState(state);
            // The identity check covers swaps that would return the same state, so no block update
            // is spent on a no-op.
            if (decayed == null || decayed == state) continue;
            level.method_8652(cursor, decayed, 3);
            level.method_14199(class_2398.field_38002,
                cursor.method_10263() + 0.5, cursor.method_10264() + 1.0, cursor.method_10260() + 0.5,
                2, 0.2, 0.1, 0.2, 0.01);
            return true;
        }
        return false;
    }

    /**
     * Initialise per-block share entries for {@code weights}. Pool-only
     * initialisation (rather than minting for every vanilla block) keeps the map
     * small.
     */
    public static void ensureSharesInitialized(OneBlockData data,
                                               class_5321<class_1937> dim,
                                               Map<class_2248, Float> weights) {
        // An empty pool leaves the shares untouched, including any left over from earlier.
        if (weights.isEmpty()) return;
        Map<class_2248, Float> shares = sharesMap(data, dim);
        // Already initialised: only add entries that are missing.
        if (!shares.isEmpty()) {
            for (var e : weights.entrySet()) {
                if (e.getValue() <= 0f) continue;
                // computeIfAbsent leaves shares that were already rebalanced untouched; only
                // blocks new to the pool get their weight, with a floor of 0.001.
                shares.computeIfAbsent(e.getKey(), b -> Math.max(LootEntry.MIN_WEIGHT, e.getValue()));
            }
            return;
        }
        // First-time dimension init.
        for (var e : weights.entrySet()) {
            if (e.getValue() <= 0f) continue;
            shares.put(e.getKey(), Math.max(LootEntry.MIN_WEIGHT, e.getValue()));
        }
    }

    /**
     * Deterministic "favorite" — the positive-weight block with the highest
     * current share, tie-breaking by the higher default weight.
     */
    public static class_2248 findFavorite(
        Map<class_2248, Float> weights,
        Map<class_2248, Float> shares) {
        class_2248 best = null;
        float bestShare = -1f;
        float bestWeight = -1f;
        for (var entry : weights.entrySet()) {
            class_2248 b = entry.getKey();
            float w = Math.max(0f, entry.getValue());
            if (w <= 0f) continue;
            float s = shares.getOrDefault(b, 0f);
            // Highest share wins; tie-break by highest default weight.
            if (best == null || s > bestShare || (s == bestShare && w > bestWeight)) {
                best = b; bestShare = s; bestWeight = w;
            }
        }
        return best;
    }

    /**
     * Pop the drops of {@code dropBlock} above the pedestal. Uses the block's
     * loot with the player's tool so silk touch and fortune apply naturally.
     * {@code forceSelf} = drop the block itself instead of its loot.
     */
    private static void popDropsAbove(class_3218 level, class_2338 magic, class_2248 dropBlock,
                                       class_3222 player, boolean forceSelf) {
        List<class_1799> drops;
        if (!forceSelf) {
            // The drop context uses the player's main-hand item, so its enchantments affect the
            // loot.
            drops = class_2248.method_9609(
                dropBlock.method_9564(), level, magic, null, player, player.method_6047());
        } else {
            drops = List.of(new class_1799(dropBlock));
        }
        // Spawn just above the pedestal.
        double cx = magic.method_10263() + 0.5;
        double cy = magic.method_10264() + 1.05;
        double cz = magic.method_10260() + 0.5;
        for (var stack : drops) {
            if (stack.method_7960()) continue;
            class_1542 entity = new class_1542(level, cx, cy, cz, stack);
            // Zero velocity keeps the drops over the pedestal instead of scattering them into the
            // void.
            entity.method_18800(0, 0, 0);
            // 15-tick pickup delay.
            entity.method_6982(15);
            level.method_8649(entity);
        }
        // Charge-aware drop ambience (grind mode only): pitch scales down with
        // charge so a tired void actually sounds tired.
        if (!worldConfig(level).grindMode) return;
        float charge = getCharge(OneBlockData.get(level), level.method_27983());
        float pitchFactor = chargePitchFactor(charge);
        if (charge >= CHARGE_CHIME_THRESHOLD) {
            float pitch = (0.9f + RNG.nextFloat() * 0.3f) * pitchFactor;
            level.method_8396(null, magic, class_3417.field_26980,
                class_3419.field_15245, 1.0f, pitch);
        } else if (RNG.nextFloat() < SCARY_DROP_CHANCE) {
            class_3414 scary = SCARY_DROP_SOUNDS.get(RNG.nextInt(SCARY_DROP_SOUNDS.size()));
            float pitch = (0.6f + RNG.nextFloat() * 0.4f) * pitchFactor;
            level.method_8396(null, magic, scary, class_3419.field_15245,
                0.40f, pitch);
        }
    }

    /** Block weights for the current age in this dim (all ages flattened when
        the current age has none). */
    public static Map<class_2248, Float> currentWeights(class_3218 level) {
        OneBlockConfigData cfg = worldConfig(level);
        OneBlockData data = OneBlockData.get(level);
        var dim = level.method_27983();
        int ageIdx = cfg.agesOff ? 0 : data.ageIndex(dim);
        Map<class_2248, Float> weights = cfg.weightsForAge(dim, ageIdx);
        // An age with no block weights falls back to every age's blocks flattened together; with
        // ages off an empty pool stays empty.
        if (weights.isEmpty() && !cfg.agesOff) {
            return OneBlockConfig.flattenBlocks(cfg.agesFor(dim));
        }
        return weights;
    }

    /** First positive-weight block in the configured pool (or the first key), or the blank block when the pool is empty. */
    public static class_2248 firstPoolBlock(class_3218 level) {
        Map<class_2248, Float> weights = currentWeights(level);
        if (weights.isEmpty()) return blankBlock(level);
        for (var e : weights.entrySet()) {
            if (e.getValue() > 0f) return e.getKey();
        }
        // Reached when every weight is 0 or less; the first key is returned anyway so the pedestal
        // still gets a pool block.
        return weights.keySet().iterator().next();
    }

    /** Dimension-aware placeholder block used when nothing is configured. */
    private static class_2248 blankBlock(class_3218 level) {
        return level.method_27983() == class_1937.field_25180
            ? class_2246.field_10515 : class_2246.field_10219;
    }

    /** True when there's nothing that could drop from this dim — no blocks
        AND no chest loot in the current age. The pedestal then shows the
        blank block until something is configured. */
    private static boolean isBlankConfig(class_3218 level) {
        Age age = currentAge(level);
        return currentWeights(level).isEmpty()
            && (age == null || !age.hasAnyChestLoot());
    }

    /**
     * Pick the seeded island block for a freshly-built dimension. In grind mode
     * this is always the magic block so the pedestal is "alive" from the moment
     * the dim loads. Outside grind mode the world follows the normal pool/blank rule.
     */
    private static class_2248 initialIslandBlock(class_3218 level, OneBlockConfigData cfg) {
        if (cfg.grindMode) return OneVoid.MAGIC_BLOCK.get();
        return firstPoolBlock(level);
    }

    /** Current age for this dim given drops-count progression, or null. */
    public static Age currentAge(class_3218 level) {
        OneBlockConfigData cfg = worldConfig(level);
        OneBlockData data = OneBlockData.get(level);
        int ageIdx = cfg.agesOff ? 0 : data.ageIndex(level.method_27983());
        return cfg.ageAt(level.method_27983(), ageIdx);
    }

    /** Weighted random pick from the current pool. */
    private static class_2248 pickFromPool(class_3218 level) {
        return pickWeightedBlock(currentWeights(level), false);
    }

    /** Weighted random pick from the current pool, skipping falling blocks. */
    private static class_2248 pickSolidFromPool(class_3218 level) {
        return pickWeightedBlock(currentWeights(level), true);
    }

    /** A mob wave queued to spawn once its warning delay has passed. */
    private record PendingWave(class_3218 level, class_2338 magic, class_1299<?> type, int count, long spawnAt) {}

    /** Advance per-wave break counters and fire any whose threshold + chance gate passes. */
    private static void evaluateWaves(class_3218 level, class_2338 magic,
                                      OneBlockConfigData cfg, OneBlockData data) {
        var dim = level.method_27983();
        List<MobWave> waves = cfg.wavesFor(dim);
        if (magic == null || waves.isEmpty()) return;
        Map<String, Integer> counts = data.waveCounts(dim);
        boolean dirty = false;
        for (MobWave wave : waves) {
            if (!wave.hasMobs()) continue;
            // Every break increases each wave's counter, even when the wave ends up not firing.
            int c = counts.getOrDefault(wave.id, 0) + 1;
            boolean fire;
            if (wave.everyN) {
                // Fixed cadence: fire every Nth break, rolling chance ignored.
                if (c >= Math.max(1, wave.everyNBreaks)) {
                    fire = true;
                    c = 0;
                } else {
                    fire = false;
                }
            } else if (c >= Math.max(0, wave.startAfterBreaks) && RNG.nextFloat() < wave.chance) {
                fire = true;
                c = 0;
            } else {
                fire = false;
            }
            counts.put(wave.id, c);
            dirty = true;
            if (fire) triggerWave(level, magic, wave);
        }
        if (dirty) data.method_80();
    }

    /** Broadcast the warning and schedule the actual spawn a few ticks later. */
    private static void triggerWave(class_3218 level, class_2338 magic, MobWave wave) {
        MobEntry pick = wave.rollMob(level.field_9229);
        if (pick == null || pick.type == null) return;
        int count = pick.rollCount(level.field_9229);
        boolean hostile = pick.type.method_5891() == class_1311.field_6302;
        class_2561 msg =
            class_2561.method_43470("\u26a0 Incoming " + (hostile ? "hostile" : "passive") + " wave: " + wave.name)
                .method_27694(s -> s.method_36139(hostile ? 0xFF5555 : 0x66FF99));
        for (var p : level.method_18456()) p.method_7353(msg, false);
        // The level and position are held in a static list until spawnAt; processPendingWaves only
        // fires entries whose level matches the one ticking.
        PENDING.add(new PendingWave(level, magic, pick.type, count, level.method_8510() + WAVE_WARN_TICKS));
    }

    private static void processPendingWaves(class_3218 level) {
        if (PENDING.isEmpty()) return;
        long now = level.method_8510();
        Iterator<PendingWave> it = PENDING.iterator();
        while (it.hasNext()) {
            PendingWave pw = it.next();
            // Entries for other levels, or not yet due, stay queued.
            if (pw.level() != level || now < pw.spawnAt()) continue;
            spawnMobs(pw.level(), pw.magic(), pw.type(), pw.count());
            it.remove();
        }
    }

    private static void spawnMobs(class_3218 level, class_2338 magic, class_1299<?> type, int count) {
        for (int i = 0; i < count; i++) {
            class_2338 spot = findSpawnSpot(level, magic);
            // A failed spot search lowers the spawned count instead of retrying.
            if (spot == null) continue;
            class_1297 entity = type.method_5883(level);
            if (entity == null) continue;
            entity.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                level.field_9229.method_43057() * 360f, 0f);
            if (entity instanceof class_1308 mob) {
                mob.method_5943(level, level.method_8404(spot),
                    class_3730.field_16467, null);
            }
            level.method_8649(entity);
        }
    }

    /** Find an air block near the pedestal with air above it and non-air ground
        below, so spawned mobs don't end up inside blocks. */
    private static class_2338 findSpawnSpot(class_3218 level, class_2338 magic) {
        for (int attempt = 0; attempt < 24; attempt++) {
            // Spots lie within ±3 horizontally and ±1 vertically of the pedestal.
            int dx = level.field_9229.method_43048(7) - 3;
            int dz = level.field_9229.method_43048(7) - 3;
            int dy = level.field_9229.method_43048(3) - 1;
            class_2338 base = magic.method_10069(dx, dy, dz);
            if (base.equals(magic)) continue;
            if (!level.method_8320(base).method_26215()) continue;
            if (!level.method_8320(base.method_10084()).method_26215()) continue;
            if (level.method_8320(base.method_10074()).method_26215()) continue;
            return base;
        }
        // Fallback: directly above the pedestal if that block is open.
        class_2338 above = magic.method_10084();
        if (level.method_8320(above).method_26215()) return above;
        return null;
    }

    /** Returns a one-off chest table that's "in play" for this dim — has loot,
        hasn't been delivered yet. First match wins. Returns null when no
        one-off is currently claimable. */
    private static ChestTable findPendingOneOff(Age age, OneBlockData data,
                                                  class_5321<class_1937> dim) {
        if (age == null) return null;
        for (ChestTable t : age.chestTables) {
            if (!t.oneOff) continue;
            if (!t.hasLoot()) continue;
            if (data.isChestDelivered(dim, t.id)) continue;
            return t;
        }
        return null;
    }

    /** Before advancing to the next age, place every chest table of the age
        being left that has loot and hasn't been delivered yet, so those
        rewards aren't skipped. */
    private static void grantMissedChestsForAge(class_3218 level, class_2338 magic,
                                                  Age age, OneBlockData data,
                                                  class_5321<class_1937> dim,
                                                  class_3222 player) {
        if (age == null || magic == null) return;
        int granted = 0;
        for (ChestTable t : age.chestTables) {
            if (!t.hasLoot()) continue;
            if (data.isChestDelivered(dim, t.id)) continue;
            if (!placeFilledChest(level, magic, t, player)) continue;
            data.markChestDelivered(dim, t.id);
            granted++;
        }
        if (granted > 0) {
            player.method_7353(class_2561
                .method_43470("OneVoid: age chests delivered (" + granted + ") before advancing"), false);
        }
    }

    /**
     * Roll a chest table's loot into item stacks, splitting each roll by the
     * item's max stack size.
     */
    private static List<class_1799> rollChestStacks(class_3218 level,
                                                     ChestTable table) {
        List<class_1799> out = new ArrayList<>();
        if (table == null || !table.hasLoot()) return out;
        for (LootEntry e : table.loot) {
            if (!e.isValid()) continue;
            class_1799 rolled = e.roll(level.field_9229);
            if (rolled.method_7960()) continue;
            // Rolled counts above the max stack size are split; 100 of a 64-stack item gives
            // stacks of 64 and 36.
            int remaining = rolled.method_7947();
            // Max is at least 1 so the split loop always ends.
            int max = Math.max(1, rolled.method_7914());
            while (remaining > 0) {
                int n = Math.min(max, remaining);
                out.add(rolled.method_46651(n));
                remaining -= n;
            }
        }
        return out;
    }

    /** First open spot for a chest: above the pedestal, then nearby ring, then a wider hop. */
    private static class_2338 findChestSpot(class_3218 level, class_2338 magic) {
        class_2338 above = magic.method_10084();
        if (level.method_8320(above).method_26215()) return above;
        // Try the four horizontal neighbours at the pedestal's level and one above.
        for (class_2350 d : class_2350.class_2353.field_11062) {
            class_2338 p = magic.method_10093(d);
            if (level.method_8320(p).method_26215()) return p;
            class_2338 pUp = p.method_10084();
            if (level.method_8320(pUp).method_26215()) return pUp;
        }
        // Last resort: 5×3×5 search for open air.
        for (int dy = 0; dy <= 2; dy++)
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    class_2338 p = magic.method_10069(dx, dy, dz);
                    // The origin is already excluded above, so this equals check never rejects
                    // anything.
                    if (!p.equals(magic) && level.method_8320(p).method_26215()) return p;
                }
        return null;
    }

    /**
     * Place a vanilla chest next to the pedestal, fill it with the table's
     * rolled loot, and announce it. When there is no room, the loot is dropped
     * above the pedestal instead. Returns true when the loot was delivered.
     */
    private static boolean placeFilledChest(class_3218 level, class_2338 magic,
                                             ChestTable table,
                                             class_3222 player) {
        if (table == null || !table.hasLoot()) return false;
        List<class_1799> stacks = rollChestStacks(level, table);
        if (stacks.isEmpty()) return false;
        class_2338 spot = findChestSpot(level, magic);
        // Dropping the loot still counts as delivery, so callers mark one-offs as delivered.
        if (spot == null) {
            // Worst case: drop the items above the pedestal.
            double cx = magic.method_10263() + 0.5, cy = magic.method_10264() + 1.05, cz = magic.method_10260() + 0.5;
            for (var stack : stacks) {
                class_1542 entity = new class_1542(level, cx, cy, cz, stack);
                entity.method_18800(0, 0, 0);
                entity.method_6982(15);
                level.method_8649(entity);
            }
            player.method_7353(class_2561
                .method_43470("OneVoid: no space for chest \u2014 loot dropped"), true);
            return true;
        }
        // Facing is flipped so the chest front points toward the player.
        class_2350 facing = player.method_5735().method_10153();
        class_2680 chestState =
            class_2246.field_10034.method_9564();
        if (chestState.method_28498(class_2281.field_10768)) {
            chestState = chestState.method_11657(class_2281.field_10768, facing);
        }
        level.method_8652(spot, chestState, 3);
        if (level.method_8321(spot) instanceof class_2595 chest) {
            int slot = 0;
            int size = chest.method_5439();
            for (var stack : stacks) {
                // Stacks that don't fit in the chest are dropped without being placed.
                if (slot >= size) break;
                while (slot < size && !chest.method_5438(slot).method_7960()) slot++;
                if (slot >= size) break;
                chest.method_5447(slot, stack);
                slot++;
            }
            chest.method_5431();
        }
        level.method_8396(null, spot, class_3417.field_14731, class_3419.field_15245, 0.8f, 1.0f);
        level.method_14199(class_2398.field_11211,
            spot.method_10263() + 0.5, spot.method_10264() + 0.8, spot.method_10260() + 0.5,
            10, 0.3, 0.2, 0.3, 0.02);
        String label = table.name == null || table.name.isBlank() ? "Chest" : table.name;
        player.method_7353(class_2561
            .method_43470("OneVoid: " + label + " placed!"), true);
        return true;
    }

    /**
     * Grind-mode drop: pop the block-loot drops in the air above the pedestal and
     * announce the granted drop.
     */
    private static void grantBlockDrop(class_3218 level, class_2338 magic,
                                        class_2248 winner, class_3222 player,
                                        boolean forceSelf) {
        popDropsAbove(level, magic, winner, player, forceSelf);
        player.method_7353(class_2561
            .method_43470("OneVoid: +" + winner.method_9518().getString()), true);
    }

    /**
     * Drops-counter age advance: every successful drop (block or chest) bumps
     * the per-dim counter; once it reaches {@link Age#dropsToAdvance} (when
     * positive), the player graduates to the next age and the new age's shares
     * are reinitialised from its weights. Final age probabilities apply
     * indefinitely afterwards. No-op when the feature is off or already at
     * the last age.
     */
    private static void onSuccessfulDrop(class_3218 level, class_3222 player) {
        OneBlockConfigData cfg = worldConfig(level);
        if (cfg.agesOff) return;
        OneBlockData data = OneBlockData.get(level);
        var dim = level.method_27983();
        List<Age> ages = cfg.agesFor(dim);
        if (ages.isEmpty()) return;
        // Clamped in case the stored index is past the end of the list, for example when the
        // config has fewer ages than before.
        int index = Math.min(data.ageIndex(dim), ages.size() - 1);
        Age age = ages.get(index);
        int drops = data.ageDrops(dim) + 1;
        data.setAgeDrops(dim, drops);
        data.method_80();
        // The last age and ages with dropsToAdvance <= 0 keep counting drops but never advance.
        if (index >= ages.size() - 1 || age.dropsToAdvance <= 0) return;
        if (drops < age.dropsToAdvance) return;
        // Grant any undelivered chests of the age being left before it resets.
        class_2338 magic = magicPosFor(level);
        // Runs before the index changes, so the chests come from the age being left.
        grantMissedChestsForAge(level, magic, age, data, dim, player);
        int next = index + 1;
        data.setAgeIndex(dim, next);
        data.setAgeDrops(dim, 0);
        Map<class_2248, Float> shares = sharesMap(data, dim);
        // Cleared so ensureSharesInitialized below does a fresh init from the next age's weights
        // instead of merging into the old rebalanced shares.
        shares.clear();
        Map<class_2248, Float> nextWeights = cfg.weightsForAge(dim, next);
        ensureSharesInitialized(data, dim, nextWeights);
        data.method_80();
        Age nextAge = ages.get(next);
        player.method_7353(class_2561
            .method_43470("OneVoid: Age advanced \u2192 " + nextAge.name + "!"), false);
        level.method_8396(null, player.method_24515(), class_3417.field_15195,
            class_3419.field_15248, 0.8f, 1.0f);
    }

    /** On server start: seed the world config if new, place the overworld
        pedestal, and disable the dragon fight in a void end. */
    public static void onServerStarted(MinecraftServer server) {
        // Pending waves don't survive a restart — wipe so we never fire a stale
        // burst against a freshly-loaded world.
        PENDING.clear();
        class_3218 overworld = server.method_30002();
        if (!isVoidWorld(overworld)) return;

        // Seed the config on first world creation from the global defaults.
        // After this the world config is the authoritative pool.
        OneBlockConfigData cfg = OneBlockConfigData.get(overworld);
        // fromDisk is false only for a newly created config, so these copies happen once per world
        // and config edits later aren't overwritten.
        if (!cfg.fromDisk) {
            cfg.overworldAges = Age.copyList(OneBlockConfig.OVERWORLD_AGES);
            cfg.netherAges    = Age.copyList(OneBlockConfig.NETHER_AGES);
            cfg.endAges       = Age.copyList(OneBlockConfig.END_AGES);
            cfg.overworldWaves = MobWave.copyList(OneBlockConfig.OVERWORLD_WAVES);
            cfg.netherWaves    = MobWave.copyList(OneBlockConfig.NETHER_WAVES);
            cfg.endWaves       = MobWave.copyList(OneBlockConfig.END_WAVES);
            cfg.grindMode = OneBlockConfig.grindMode;
            cfg.agesOff = OneBlockConfig.agesOff;
            cfg.startDimension = OneBlockConfig.startDimension;
            cfg.nothingLock = OneBlockConfig.nothingLock;
            cfg.dropPenalty = OneBlockConfig.dropPenalty;
            cfg.chargeDrainPerBreak = OneBlockConfig.chargeDrainPerBreak;
            cfg.chargeRecoverNearPerSec = OneBlockConfig.chargeRecoverNearPerSec;
            cfg.chargeRecoverAwayMul = OneBlockConfig.chargeRecoverAwayMul;
            cfg.chargeNearRadius = OneBlockConfig.chargeNearRadius;
            cfg.chargeMaxFatigueNothing = OneBlockConfig.chargeMaxFatigueNothing;
            cfg.method_80();
            OneVoid.LOGGER.info("OneVoid: seeded new world config (grind={}, ages OW={} Nether={})",
                cfg.grindMode, cfg.overworldAges.size(), cfg.netherAges.size());
        }

        // Force-load the pedestal chunk (block coord >> 4) so the block read and write below hit a
        // loaded chunk.
        overworld.method_17988(OVERWORLD_MAGIC_POS.method_10263() >> 4, OVERWORLD_MAGIC_POS.method_10260() >> 4, true);
        // Only an air position gets seeded, so a pedestal already there is kept across restarts.
        if (overworld.method_8320(OVERWORLD_MAGIC_POS).method_26215()) {
            // Grind mode: the seed is the magic block itself. Blank/normal mode
            // uses the configured pool head.
            class_2248 initial = initialIslandBlock(overworld, cfg);
            overworld.method_8652(OVERWORLD_MAGIC_POS, safeState(initial), 3);
        }
        // World spawn sits on top of the pedestal.
        overworld.method_8554(OVERWORLD_MAGIC_POS.method_10084(), 0.0f);
        OneVoid.LOGGER.info("OneVoid overworld magic block ready at {} (grindMode={})",
            OVERWORLD_MAGIC_POS, cfg.grindMode);

        // ── End: disable the dragon fight ──────────────────────────────────
        class_3218 end = server.method_3847(class_1937.field_25181);
        if (end != null && isVoidWorld(end)) {
            suppressEndDragonFight(end);
        }
    }

    /** Clear the end's dragon fight so it never starts in the void end. */
    private static void suppressEndDragonFight(class_3218 end) {
        end.method_51837(null);
    }

    /**
     * Place a pedestal near a freshly-arrived player in the nether, 8 blocks
     * ahead of the arrival point (one below) so it doesn't spawn inside the
     * portal.
     */
    public static void onChangeDim(class_3222 player,
                                   class_5321<class_1937> to) {
        if (to != class_1937.field_25180) return;
        var server = player.method_5682();
        var nether = server == null ? null : server.method_3847(class_1937.field_25180);
        if (nether == null || !isVoidWorld(nether)) return;
        OneBlockData data = OneBlockData.get(nether);
        if (data.netherMagicPos != null) return;
        class_2350 facing = player.method_5735();
        // Positions are worked out now from the player's arrival, while placement waits for the
        // server thread task.
        class_2338 magic = player.method_24515()
            .method_10074()
            .method_10079(facing, 8);
        server.execute(() -> {
            // Checked again inside the task because another arrival may have placed the pedestal
            // between scheduling and running.
            if (data.netherMagicPos != null) return;
            nether.method_17988(magic.method_10263() >> 4, magic.method_10260() >> 4, true);
            class_2248 initial = initialIslandBlock(nether, worldConfig(nether));
            nether.method_8652(magic, safeState(initial), 3);
            data.netherMagicPos = magic;
            data.method_80();
            OneVoid.LOGGER.info("OneVoid nether magic block placed at {} (offset {} from portal)", magic, facing);
        });
    }

    /**
     * Place a pedestal just inside the End dimension if there is none yet.
     * Idempotent — the first-arriving player seeds the world, subsequent
     * arrivals see it already there.
     */
    public static void onChangeDimEnd(class_3222 player,
                                       class_5321<class_1937> to) {
        if (to != class_1937.field_25181) return;
        var server = player.method_5682();
        var end = server == null ? null : server.method_3847(class_1937.field_25181);
        if (end == null || !isVoidWorld(end)) return;
        OneBlockData data = OneBlockData.get(end);
        if (data.endMagicPos != null) return;
        // Slightly forward of and one below the arrival point.
        class_2350 facing = player.method_5735();
        class_2338 magic = player.method_24515()
            .method_10074()
            .method_10079(facing, 4);
        server.execute(() -> {
            // Re-check inside the task: another player may have won the race.
            if (data.endMagicPos != null) return;
            end.method_17988(magic.method_10263() >> 4, magic.method_10260() >> 4, true);
            class_2248 initial = initialIslandBlock(end, worldConfig(end));
            end.method_8652(magic, safeState(initial), 3);
            data.endMagicPos = magic;
            data.method_80();
            OneVoid.LOGGER.info("OneVoid end magic block placed at {} (offset {} from arrival)", magic, facing);
        });
    }

    /** Teleport first-time players into their configured start dimension. */
    public static void onPlayerLogin(class_3222 player) {
        var server = player.method_5682();
        if (server == null) return;
        class_3218 overworld = server.method_30002();
        if (!isVoidWorld(overworld)) return;
        OneBlockData home = OneBlockData.get(overworld);
        String id = player.method_5667().toString();
        if (home.spawnedPlayers.contains(id)) return;
        // Recorded before the teleport, so a failed teleport isn't retried on the next login.
        home.spawnedPlayers.add(id);
        home.method_80();
        int startDim = worldConfig(overworld).startDimension;
        // startDimension 0 keeps the overworld; 1 picks the nether and any other value the end.
        if (startDim == 0) return;
        class_3218 target = server.method_3847(
            startDim == 1 ? class_1937.field_25180 : class_1937.field_25181);
        if (target == null || !isVoidWorld(target)) return;
        server.execute(() -> {
            class_2338 magic = ensureStartMagic(target, startDim);
            if (magic == null) return;
            player.method_14251(target,
                magic.method_10263() + 0.5, magic.method_10264() + 1.0, magic.method_10260() + 0.5,
                player.method_36454(), player.method_36455());
            OneVoid.LOGGER.info("OneVoid: spawned {} in start dimension {}",
                player.method_7334().getName(), startDim);
        });
    }

    /** After a death, send players without their own spawn point back to the
        configured start dim. Returning from the End keeps the default respawn. */
    public static void onPlayerRespawn(class_3222 player, boolean endConquered) {
        if (endConquered) return;
        var server = player.method_5682();
        if (server == null) return;
        class_3218 overworld = server.method_30002();
        if (!isVoidWorld(overworld)) return;
        // Already bound to a set respawn point (bed, anchor) — leave it alone.
        if (player.method_26280() != null) return;
        int startDim = worldConfig(overworld).startDimension;
        if (startDim == 0) return; // Start Dim = Overworld → default respawn
        class_3218 target = server.method_3847(
            startDim == 1 ? class_1937.field_25180 : class_1937.field_25181);
        if (target == null || !isVoidWorld(target)) return;
        server.execute(() -> {
            class_2338 magic = ensureStartMagic(target, startDim);
            if (magic == null) return;
            player.method_14251(target,
                magic.method_10263() + 0.5, magic.method_10264() + 1.0, magic.method_10260() + 0.5,
                player.method_36454(), player.method_36455());
        });
    }

    /** Place (if absent) this dim's start pedestal and register it in saved data,
        returning the position. */
    private static class_2338 ensureStartMagic(class_3218 level, int startDim) {
        class_2338 existing = magicPosFor(level);
        if (existing != null) return existing;
        class_2338 pos = startDim == 1 ? NETHER_START_POS : END_START_POS;
        level.method_17988(pos.method_10263() >> 4, pos.method_10260() >> 4, true);
        OneBlockConfigData cfg = worldConfig(level);
        // Leaves an existing block in place and only records the position.
        if (level.method_8320(pos).method_26215()) {
            level.method_8652(pos, safeState(initialIslandBlock(level, cfg)), 3);
        }
        OneBlockData data = OneBlockData.get(level);
        if (startDim == 1) data.netherMagicPos = pos;
        else               data.endMagicPos    = pos;
        data.method_80();
        return pos;
    }

    /**
     * Anti-gravity guard for the magic block pedestal. If a falling block entity
     * appears at the magic pos (the pedestal block itself started to fall),
     * refill the pos immediately with a non-falling pool block.
     */
    public static void onEntityJoinLevel(class_1937 eventLevel, class_1297 eventEntity) {
        if (!(eventLevel instanceof class_3218 level)) return;
        if (!isVoidWorld(level)) return;
        if (!(eventEntity instanceof class_1540 fb)) return;
        class_2338 magic = magicPosFor(level);
        if (magic == null) return;
        class_2338 pos = fb.method_24515();
        // Checking X and Z first cheaply skips falling blocks in other columns.
        if (pos.method_10263() != magic.method_10263() || pos.method_10260() != magic.method_10260()) return;
        // Only intercept when it is at the magic block's own height.
        if (pos.method_10264() != magic.method_10264()) return;
        // A solid-only pick keeps the replacement from falling again and looping through this
        // handler.
        class_2248 support = pickSolidFromPool(level);
        level.method_8652(magic, safeState(support), 3);
    }

    /** Discard falling blocks that have dropped far into the void
        (below y=-16 in the nether, y=-32 elsewhere). */
    private static void cullVoidFallingBlocks(class_3218 level) {
        // Removes falling blocks so they don't keep falling through the void for ever.
        int killY = level.method_27983() == class_1937.field_25180 ? -16 : -32;
        for (class_1540 fb :
                level.method_18198(class_5575.method_31795(class_1540.class),
                        candidate -> candidate.method_23318() < killY)) {
            // Discards the entity without dropping it as an item.
            fb.method_31472();
        }
    }

    /** Replace an obliterated pedestal: in grind mode the magic block comes
        back at the current charge; otherwise the blank block or a random pool
        pick. */
    private static void regeneratePedestal(class_3218 level, OneBlockConfigData cfg,
                                            class_2338 magic) {
        if (cfg.grindMode) {
            OneBlockData data = OneBlockData.get(level);
            level.method_8652(magic, magicStateForCharge(getCharge(data, level.method_27983())), 3);
        } else if (isBlankConfig(level)) {
            level.method_8652(magic, safeState(blankBlock(level)), 3);
        } else {
            level.method_8652(magic, safeState(pickFromPool(level)), 3);
        }
    }

    /** Per-tick pedestal upkeep on every void level: pending waves, pedestal
        regeneration, and (in grind mode) charge, decay, effects and ambience. */
    public static void onLevelTick(class_1937 eventLevel) {
        if (!(eventLevel instanceof class_3218 level)) return;
        if (!isVoidWorld(level)) return;
        // Fire any pending wave whose warn window has elapsed — runs across all
        // ticks even when the magic pos hasn't been seeded yet.
        processPendingWaves(level);
        cullVoidFallingBlocks(level);
        class_2338 magic = magicPosFor(level);
        if (magic == null) return;
        OneBlockConfigData cfg = worldConfig(level);
        // Self-heal: if the pedestal is gone, put another one back.
        if (level.method_8320(magic).method_26215()) {
            regeneratePedestal(level, cfg, magic);
        }
        // Everything below is grind-mode only.
        if (!cfg.grindMode) return;
        long tick = level.method_8510();
        OneBlockData data = OneBlockData.get(level);
        var dim = level.method_27983();
        // ── Continuous charge ────────────────────────────────────────────
        float charge = getCharge(data, dim);
        float pitchFactor = chargePitchFactor(charge);

        // ── Proximity recovery ───────────────────────────────────────────
        // Once per second: nearby players refill a weakened void; with nobody
        // within chargeNearRadius, charge changes by
        // chargeRecoverNearPerSec × chargeRecoverAwayMul.
        if (tick % 20 == 0L && charge < MAX_CHARGE) {
            boolean nearby = false;
            double r2 = cfg.chargeNearRadius * cfg.chargeNearRadius;
            for (var p : level.method_18456()) {
                if (p.method_5649(magic.method_10263() + 0.5, magic.method_10264() + 0.5, magic.method_10260() + 0.5) < r2) {
                    nearby = true; break;
                }
            }
            if (nearby) {
                // Nearby refill only applies while 0 < charge < 1 and is
                // capped at 1, so an idle player can't push charge higher.
                if (charge > 0f && charge < 1f) {
                    float next = charge + cfg.chargeRecoverNearPerSec;
                    if (next > 1f) next = 1f;
                    setCharge(data, dim, next);
                    data.method_80();
                    charge = getCharge(data, dim);
                }
            } else {
                // With a negative chargeRecoverAwayMul this drains instead of refilling; setCharge
                // clamps at 0.
                float next = charge + cfg.chargeRecoverNearPerSec * cfg.chargeRecoverAwayMul;
                setCharge(data, dim, next);
                data.method_80();
                charge = getCharge(data, dim);
            }
        }

        // Magic block renders faded / illuminated per charge level.
        class_2680 here = level.method_8320(magic);
        if (here.method_26204() == OneVoid.MAGIC_BLOCK.get()) {
            // Re-set only on change so the block isn't rewritten every tick.
            int wantedLevel = MagicBlock.chargeToLevel(charge);
            int currentLevel = here.method_11654(MagicBlock.CHARGE_LEVEL);
            if (wantedLevel != currentLevel) {
                level.method_8652(magic,
                    here.method_11657(MagicBlock.CHARGE_LEVEL, wantedLevel), 3);
            }
        }

        // ── Decay charge counter ─────────────────────────────────────────
        if (charge <= 0f) {
            // Counts one per tick while the charge sits at 0; it is saved only when another change
            // triggers a save.
            setZeroTicks(data, dim, getZeroTicks(data, dim) + 1);
        } else {
            // Recharged — reset to off.
            if (getZeroTicks(data, dim) != 0) {
                setZeroTicks(data, dim, 0);
            }
            // Any positive charge shrinks the decay radius back to its start value; decayed blocks
            // stay decayed.
            if (getDecayRadius(data, dim) != DECAY_INIT_RADIUS) {
                setDecayRadius(data, dim, DECAY_INIT_RADIUS);
                data.method_80();
            }
        }
        int zeroTicks = getZeroTicks(data, dim);
        int curRadius = getDecayRadius(data, dim);

        // Grow the radius by one for every 30 s of active decay.
        if (zeroTicks >= DECAY_REQUIRED_ZERO_TICKS) {
            int ticksDecayActive = zeroTicks - DECAY_REQUIRED_ZERO_TICKS;
            // The > 0 check skips the first active tick; growth at 30 s, 60 s and so on relies on
            // zeroTicks going up exactly one per tick.
            if (ticksDecayActive > 0 && ticksDecayActive % DECAY_GROW_INTERVAL_TICKS == 0
                && curRadius < DECAY_MAX_RADIUS) {
                setDecayRadius(data, dim, curRadius + 1);
                data.method_80();
                spawnDecayRing(level, magic, curRadius + 1);
            }
            // Periodic ring look so the player can see the boundary creep.
            if (tick % DECAY_RING_INTERVAL_TICKS == 0L) spawnDecayRing(level, magic, curRadius);
            // Decay the closest eligible block once per interval.
            if (tick % DECAY_INTERVAL_TICKS == 0L) {
                decayOneNearby(level, magic, curRadius);
            }
        }

        // Charge-based ambient whisper — quiet and unsettling rather than complaining.
        if (charge < 0.30f && tick % 80L == 0L && RNG.nextFloat() < 0.25f) {
            class_3414 whisper = WHISPER_SOUNDS.get(RNG.nextInt(WHISPER_SOUNDS.size()));
            float wpitch = 0.30f + RNG.nextFloat() * 0.30f;
            level.method_8396(null, magic, whisper, class_3419.field_15256, 0.35f, wpitch);
        }

        // Horror cue once decay has started.
        if (zeroTicks >= DECAY_REQUIRED_ZERO_TICKS && tick % 60L == 0L
            && RNG.nextFloat() < 0.35f) {
            class_3414 horror = HORROR_SOUNDS.get(RNG.nextInt(HORROR_SOUNDS.size()));
            float hpitch = 0.50f + RNG.nextFloat() * 0.40f;
            level.method_8396(null, magic, horror, class_3419.field_15256, 0.60f, hpitch);
        }

        // ── Charge failure pulse: darkness creeps in as charge falls ──────
        if (charge < CHARGE_DARKNESS_THRESHOLD && tick % 8L == 0L) {
            double r2 = cfg.chargeNearRadius * cfg.chargeNearRadius;
            for (var p : level.method_18456()) {
                if (p.method_5649(magic.method_10263() + 0.5, magic.method_10264() + 0.5, magic.method_10260() + 0.5) >= r2) continue;
                // A short trail of particles between the pedestal and the
                // player's head.
                double dx2 = magic.method_10263() + 0.5 - p.method_23317();
                double dy2 = magic.method_10264() + 0.5 - (p.method_23318() + 1.0);
                double dz2 = magic.method_10260() + 0.5 - p.method_23321();
                int trail = 3;
                for (int i = 1; i <= trail; i++) {
                    // Cast to float before dividing; i/(trail+1) in int math would always be 0.
                    double t = (float) i / (trail + 1);
                    level.method_14199(class_2398.field_23114,
                        p.method_23317() + dx2 * t, p.method_23318() + 1.0 + dy2 * t, p.method_23321() + dz2 * t,
                        1, 0.04, 0.04, 0.04, 0.005);
                }
            }
        }

        // Charge-state status effects for nearby players, refreshed every
        // second with a 3 s duration so they lift soon after the charge
        // leaves the threshold. Debuffs below the low thresholds, buffs above
        // the saturation thresholds.
        if (tick % 20L == 0L) {
            double r2 = cfg.chargeNearRadius * cfg.chargeNearRadius;
            for (var p : level.method_18456()) {
                if (p.method_5649(magic.method_10263() + 0.5, magic.method_10264() + 0.5, magic.method_10260() + 0.5) >= r2) continue;
                if (charge < CHARGE_DARKNESS_THRESHOLD) {
                    // 60 ticks refreshed every 20 keeps the effect going with up to 2 s of overlap
                    // and lets it lapse 3 s after the condition ends.
                    p.method_6092(new class_1293(class_1294.field_38092, 60, 0, false, false, true));
                }
                if (charge < CHARGE_FATIGUE_THRESHOLD) {
                    p.method_6092(new class_1293(class_1294.field_5901, 60, 1, false, false, true));
                    p.method_6092(new class_1293(class_1294.field_5909, 60, 0, false, false, true));
                    p.method_6092(new class_1293(class_1294.field_5903, 60, 0, false, false, true));
                }
                // ── Beneficial buffs by saturation ────────────────────────
                if (charge >= OC_REGEN_THRESHOLD) {
                    p.method_6092(new class_1293(class_1294.field_5924, 60, 0, false, false, true));
                }
                if (charge >= OC_SATURATION_THRESHOLD) {
                    p.method_6092(new class_1293(class_1294.field_5922, 60, 0, false, false, true));
                }
                if (charge >= OC_LUCK_THRESHOLD) {
                    p.method_6092(new class_1293(class_1294.field_5926, 60, 0, false, false, true));
                }
            }
        }

        // ── High-charge passive: faster growth around the pedestal ───────
        if (charge >= OC_GROWTH_THRESHOLD && tick % 20L == 0L) {
            randomTickNearbyPlants(level, magic);
        }

        // ── Particle streams curving in toward the pedestal ──────────────
        if (charge >= OC_REGEN_THRESHOLD && tick % 4L == 0L) {
            double phase = tick * 0.08;
            int streams = 2;
            int trail = 4;
            for (int s = 0; s < streams; s++) {
                // Streams are spaced evenly round the pedestal (half a turn apart for 2 streams),
                // plus up to 0.3 rad of jitter.
                double entryAngle = phase + s * (2 * Math.PI / streams) + RNG.nextDouble() * 0.3;
                for (int i = 1; i <= trail; i++) {
                    double t = (double) i / (trail + 1) + RNG.nextDouble() * 0.05;
                    // Radius shrinks from 6 toward 0 as t grows, so later trail points sit closer
                    // to the pedestal.
                    double radius = 6.0 * (1.0 - t);
                    double curveAngle = entryAngle + t * Math.PI * 0.6;
                    double sx = magic.method_10263() + 0.5 + Math.cos(curveAngle) * radius;
                    double sz = magic.method_10260() + 0.5 + Math.sin(curveAngle) * radius;
                    double sy = magic.method_10264() + 0.6 + Math.sin(t * Math.PI) * 1.5
                        + (RNG.nextDouble() - 0.5) * 0.3;
                    level.method_14199(class_2398.field_11211, sx, sy, sz, 1, 0.05, 0.05, 0.05, 0.0);
                }
            }
        }

        // ── Max-charge passive: spread grass ─────────────────────────────
        if (charge >= OC_MAX_THRESHOLD && tick % 1200L == 0L) {
            spreadGrassNearby(level, magic);
        }

        // ── Ambient particles (type and rate depend on charge) ──────────────
        double px = magic.method_10263() + 0.5;
        double py = magic.method_10264() + 1.0;
        double pz = magic.method_10260() + 0.5;
        if (charge >= CHARGE_CHIME_THRESHOLD) {
            if (tick % 12L == 0L) {
                level.method_14199(class_2398.field_11207, px, py, pz, 1, 0.25, 0.10, 0.25, 0.005);
            }
        } else if (tick % 6L == 0L) {
            // A weakened void: quicker, drifting particles.
            level.method_14199(class_2398.field_23114, px, py, pz, 1, 0.20, 0.05, 0.20, 0.03);
        }

        // ── Void-drop aura ──────────────────────────────────────────────
        // The pedestal itself is a positional sound emitter — doesn't drain
        // charge, just feeds the atmosphere.
        // Every 3 seconds: low hum.
        // Every 20 seconds: a chance of a second ambient sound.
        if (cfg.grindMode) {
            if (tick % 60L == 0L) {
                level.method_8396(null, magic, class_3417.field_43154,
                    class_3419.field_15245, 0.4f, 0.6f * pitchFactor);
            }
            if (tick % 400L == 0L && RNG.nextFloat() < 0.4f) {
                float pitch = (0.9f + RNG.nextFloat() * 0.3f) * pitchFactor;
                level.method_8396(null, magic, class_3417.field_19197,
                    class_3419.field_15245, 0.3f, pitch);
            }
        }
    }

    /** Durability tax for the breaker — the magic-block break counts as one use.
        Skipped for creative players and non-damageable items. */
    private static void damageToolFromMine(class_3218 level, class_3222 player) {
        // Creative players skip the durability cost.
        if (player.method_31549().field_7477) return;
        class_1799 tool = player.method_6047();
        if (tool.method_7960() || !tool.method_7963()) return;
        tool.method_7956(1, level, player,
            broken -> player.method_20235(broken, class_1304.field_6173));
    }

    /**
     * Block-break hook. Returns true when a player broke this dimension's
     * pedestal and the break was handled here.
     */
    public static boolean onBlockBreak(class_1936 eventLevel, class_2338 pos, class_1657 eventPlayer) {
        if (!(eventLevel instanceof class_3218 level)) return false;
        if (!isVoidWorld(level)) return false;
        class_2338 magic = magicPosFor(level);
        if (magic == null) return false;
        // Only the pedestal position counts; other blocks break normally.
        if (!pos.equals(magic)) return false;
        if (!(eventPlayer instanceof class_3222 player)) return false;
        handleMagicBreak(level, magic, player);
        return true;
    }

    /**
     * Handle a break of the pedestal block. Grind mode rolls nothing, a chest or
     * a block from the charge-weighted pool; normal mode drops the broken block,
     * may place a chest, and re-rolls the pedestal. Mob waves are evaluated
     * afterwards in every case.
     */
    private static void handleMagicBreak(class_3218 level, class_2338 magic,
                                           class_3222 player) {
        damageToolFromMine(level, player);
        OneBlockConfigData cfg = worldConfig(level);
        if (cfg.grindMode) {
            OneBlockData data = OneBlockData.get(level);
            var dim = level.method_27983();
            var age = currentAge(level);
            var weights = currentWeights(level);
            // Effective pool: block-weights + this age's weighted chest tables.
            // Chests win rolls via their own poolWeight just like blocks via their
            // share.
            boolean hasChests = age != null && !age.chestTables.isEmpty();
            if (weights.isEmpty() && !hasChests) {
                // Nothing configured anywhere — keep ambience alive but give nothing.
                level.method_8652(magic, magicStateForCharge(getCharge(data, dim)), 3);
                return;
            }
            ensureSharesInitialized(data, dim, weights);
            var shares = sharesMap(data, dim);

            float charge = getCharge(data, dim);
            // Fatigue: from full charge up the nothing-chance is nothingLock; as charge
            // drains, it rises toward chargeMaxFatigueNothing.
            float effectiveNothing = cfg.nothingLock
                + (cfg.chargeMaxFatigueNothing - cfg.nothingLock) * (1f - Math.min(1f, charge));
            float pitchFactor = chargePitchFactor(charge);

            // Each break costs chargeDrainPerBreak; charge can reach 0.
            // setCharge clamps to [0, MAX_CHARGE], so a drain larger than the remaining charge
            // stops at 0.
            setCharge(data, dim, getCharge(data, dim) - cfg.chargeDrainPerBreak);
            data.method_80();
            OneVoid.LOGGER.info("OneVoid break drain: {} -> {} (drainPerBreak={})",
                charge, getCharge(data, dim), cfg.chargeDrainPerBreak);

            if (RNG.nextFloat() < effectiveNothing) {
                class_3414 missSnd = MISS_SOUNDS.get(RNG.nextInt(MISS_SOUNDS.size()));
                float pitch = (0.7f + RNG.nextFloat() * 0.5f) * pitchFactor;
                level.method_8396(null, magic, missSnd, class_3419.field_15245, 0.35f, pitch);
                player.method_7353(
                    class_2561.method_43470("OneVoid: nothing..."), true);
            } else {
                // Track whether anything actually fired so the age counter only
                // advances on real drops.
                boolean gaveSomething = false;

                // An undelivered one-off chest of this age takes the whole drop.
                ChestTable pendingOneOff = findPendingOneOff(age, data, dim);
                if (pendingOneOff != null) {
                    // A one-off that can't be placed (no loot rolled) still counts as undelivered
                    // and blocks the main pool on the next break too.
                    if (placeFilledChest(level, magic, pendingOneOff, player)) {
                        data.markChestDelivered(dim, pendingOneOff.id);
                        gaveSomething = true;
                    }
                } else {
                    // Main pool roll over blocks and permanent chests; one-offs
                    // are excluded from this pool.
                    float total = 0f;
                    for (var e : weights.entrySet()) {
                        if (e.getValue() <= 0f) continue;
                        total += shares.getOrDefault(e.getKey(), Math.max(LootEntry.MIN_WEIGHT, e.getValue()));
                    }
                    // Filters here must match the chest pass below exactly (oneOff, poolWeight,
                    // hasLoot); any mismatch skews odds or leaves both winner and winnerTable
                    // null.
                    if (age != null) for (ChestTable t : age.chestTables) {
                        if (t.oneOff) continue;
                        if (t.poolWeight <= 0f) continue;
                        if (!t.hasLoot()) continue;
                        total += t.poolWeight;
                    }
                    if (total > 0f) {
                        float roll = RNG.nextFloat() * total;
                        float acc = 0f;
                        class_2248 winner = null;
                        ChestTable winnerTable = null;
                        for (var e : weights.entrySet()) {
                            if (e.getValue() <= 0f) continue;
                            // Must use the same getOrDefault fallback as the total loop above, or
                            // the roll range and the accumulated ranges disagree and the last
                            // entries become unreachable.
                            acc += shares.getOrDefault(e.getKey(), Math.max(LootEntry.MIN_WEIGHT, e.getValue()));
                            if (roll < acc) { winner = e.getKey(); break; }
                        }
                        // Blocks occupy [0, blockTotal) of the roll and chests the rest, so the
                        // chest pass continues from the block accumulator instead of restarting at
                        // zero.
                        if (winner == null && age != null) {
                            for (ChestTable t : age.chestTables) {
                                if (t.oneOff) continue;
                                if (t.poolWeight <= 0f) continue;
                                if (!t.hasLoot()) continue;
                                acc += t.poolWeight;
                                if (roll < acc) { winnerTable = t; break; }
                            }
                        }
                        if (winnerTable != null) {
                            if (placeFilledChest(level, magic, winnerTable, player)) {
                                // Permanent tables get marked too; findPendingOneOff skips
                                // non-one-offs, so the mark only matters to
                                // grantMissedChestsForAge, which then won't re-deliver them when
                                // the age advances.
                                data.markChestDelivered(dim, winnerTable.id);
                                gaveSomething = true;
                            }
                        } else if (winner != null) {
                            grantBlockDrop(level, magic, winner, player,
                                age != null && age.isSelfDrop(winner));

                            // Block rebalance: the winner loses up to dropPenalty,
                            // never below its share floor (10% of its weight, at
                            // most MIN_BLOCK_SHARE); the taken amount is spread
                            // evenly over the other pool blocks.
                            float winnerShare = shares.getOrDefault(winner, Math.max(LootEntry.MIN_WEIGHT, weights.getOrDefault(winner, 1f)));
                            // Floor is 10% of the winner's weight, clamped to [0.001,
                            // MIN_BLOCK_SHARE]; a weight of 0.5 gives min(0.10, 0.05) = 0.05, a
                            // weight of 4 gives 0.10.
                            float shareFloor = Math.min(MIN_BLOCK_SHARE, Math.max(LootEntry.MIN_WEIGHT, weights.getOrDefault(winner, MIN_BLOCK_SHARE) * MIN_BLOCK_SHARE));
                            // Take never exceeds what sits above the floor, so a share already at
                            // or below its floor loses nothing and nothing is redistributed.
                            float take = Math.min(cfg.dropPenalty, Math.max(0f, winnerShare - shareFloor));
                            if (take > 0f) {
                                shares.put(winner, winnerShare - take);
                                int otherCount = 0;
                                for (var e : weights.entrySet()) {
                                    if (e.getKey() == winner) continue;
                                    if (e.getValue() <= 0f) continue;
                                    otherCount++;
                                }
                                if (otherCount > 0) {
                                    // Even split keeps the pool's total share unchanged; with take
                                    // 0.2 and 4 other blocks each gains 0.05.
                                    float perOther = take / otherCount;
                                    for (var e : weights.entrySet()) {
                                        if (e.getKey() == winner) continue;
                                        if (e.getValue() <= 0f) continue;
                                        shares.put(e.getKey(), shares.getOrDefault(e.getKey(), Math.max(LootEntry.MIN_WEIGHT, e.getValue())) + perOther);
                                    }
                                }
                            }
                            data.method_80();
                            gaveSomething = true;
                        }
                    }
                }
                // Nothing-rolls and failed chest placements don't count toward dropsToAdvance.
                if (gaveSomething) onSuccessfulDrop(level, player);
            }
            // Reset the pedestal to the magic block at the post-drain charge level; runs on both
            // the nothing and drop paths.
            level.method_8652(magic, magicStateForCharge(getCharge(data, dim)), 3);
        } else if (isBlankConfig(level)) {
            level.method_8652(magic, safeState(blankBlock(level)), 3);
        } else {
            // Read before the pedestal is replaced below so the drops come from the block the
            // player actually broke.
            class_2680 broken = level.method_8320(magic);
            OneBlockData data = OneBlockData.get(level);
            var dim = level.method_27983();
            Age age = currentAge(level);
            popDropsAbove(level, magic, broken.method_26204(), player,
                age != null && age.isSelfDrop(broken.method_26204()));

            // Per-chest independent rolls. Each table has its own spawnChance;
            // first one that passes its roll AND can actually place fires.
            String rewardName = null;
            boolean placedChest = false;
            if (age != null) {
                // One-off roll first, gated by the one-off cooldown.
                int cd = data.oneOffCooldown(dim);
                // Cooldown counts breaks, not ticks; it drops by one per break and a one-off may
                // roll only once it has reached 0.
                boolean ready = (cd <= 0);
                if (cd > 0) data.setOneOffCooldown(dim, cd - 1);
                if (ready) {
                    for (ChestTable t : age.chestTables) {
                        if (!t.oneOff) continue;
                        if (!t.hasLoot()) continue;
                        // One-shot: a one-off never re-rolls once delivered.
                        if (data.isChestDelivered(dim, t.id)) continue;
                        float p = t.spawnChance;
                        if (p <= 0f) continue;
                        if (RNG.nextFloat() < p && placeFilledChest(level, magic, t, player)) {
                            data.markChestDelivered(dim, t.id);
                            // Next one-off waits between 12 and 35 breaks (12 + nextInt(24)).
                            data.setOneOffCooldown(dim, ONEOFF_MIN_GAP + RNG.nextInt(ONEOFF_RAND_GAP));
                            rewardName = t.name;
                            placedChest = true;
                            break;
                        }
                    }
                }
                if (!placedChest) {
                    // Independent roll over permanent chests only (oneOff excluded).
                    for (ChestTable t : age.chestTables) {
                        if (t.oneOff) continue;
                        if (!t.hasLoot()) continue;
                        float p = t.spawnChance;
                        if (p <= 0f) continue;
                        if (RNG.nextFloat() < p && placeFilledChest(level, magic, t, player)) {
                            data.markChestDelivered(dim, t.id);
                            rewardName = t.name;
                            placedChest = true;
                            break;
                        }
                    }
                }
            }
            class_2248 next = pickFromPool(level);
            level.method_8652(magic, safeState(next), 3);
            if (rewardName == null) rewardName = next.method_9518().getString();
            player.method_7353(
                class_2561.method_43470("OneVoid: " + rewardName), true);
            // Normal mode counts every break toward the age, whether a chest was placed or not.
            onSuccessfulDrop(level, player);
        }

        // Drops-counter wave gating — runs regardless of which outcome fired.
        evaluateWaves(level, magic, cfg, OneBlockData.get(level));
    }

}
