// Stand-in of the host (Minecraft 1.12.2 / Forge): item constants and the item table (ids as in the game), written from the mod's calls.
package net.minecraft.init;

import net.minecraft.item.*;

public class Items {
    static { Bootstrap.register(); }
    /** Forces this class's registration (a no-op while it is already running). */
    static void init() {}

    public static final Item AIR = Item.getItemFromBlock(Blocks.AIR);
    public static final Item BOW = Item.register(261, "bow", new Item().setMaxDamage(384));
    public static final Item GOLDEN_SWORD = Item.register(283, "golden_sword", new Item().setMaxDamage(32));
    public static final Item LEATHER_HELMET = Item.register(298, "leather_helmet", new Item().setMaxDamage(55));
    public static final Item LEATHER_CHESTPLATE = Item.register(299, "leather_chestplate", new Item().setMaxDamage(80));
    public static final Item LEATHER_LEGGINGS = Item.register(300, "leather_leggings", new Item().setMaxDamage(75));
    public static final Item LEATHER_BOOTS = Item.register(301, "leather_boots", new Item().setMaxDamage(65));
    /**
     * Both kinds are rare here; the game's enchanted golden apple (metadata 1) is epic.
     */
    public static final Item GOLDEN_APPLE = Item.register(322, "golden_apple", new Item().setSubNames("Golden Apple", "Enchanted Golden Apple").setRarity(EnumRarity.RARE));
    public static final Item DYE = Item.register(351, "dye", new ItemDye());
    public static final Item POTIONITEM = Item.register(373, "potion", new Item().setMaxStackSize(1));
    public static final Item WRITABLE_BOOK = Item.register(386, "writable_book", new Item().setMaxStackSize(1));
    public static final Item WRITTEN_BOOK = Item.register(387, "written_book", new Item() {
        public String getItemStackDisplayName(ItemStack s) {
            String t = s.hasTagCompound() ? s.getTagCompound().getString("title") : "";
            return t.isEmpty() ? "Written Book" : t;
        }
    }.setMaxStackSize(16));
    public static final Item SKULL = Item.register(397, "skull", new Item() {
        public String getItemStackDisplayName(ItemStack s) {
            if (s.getMetadata() == 3 && s.hasTagCompound()) {
                String n = s.getTagCompound().hasKey("SkullOwner", 10) ? s.getTagCompound().getCompoundTag("SkullOwner").getString("Name") : s.getTagCompound().getString("SkullOwner");
                if (!n.isEmpty()) return n + "'s Head";
            }
            return super.getItemStackDisplayName(s);
        }
    }.setSubNames("Skeleton Skull", "Wither Skeleton Skull", "Zombie Head", "Head", "Creeper Head", "Dragon Head").setRarity(EnumRarity.UNCOMMON));
    public static final Item FIREWORKS = Item.register(401, "fireworks", new Item());
    public static final Item FIREWORK_CHARGE = Item.register(402, "firework_charge", new ItemFireworkCharge());
    /**
     * Always uncommon here; the game's enchanted book is uncommon only when it stores
     * enchantments.
     */
    public static final Item ENCHANTED_BOOK = Item.register(403, "enchanted_book", new Item().setMaxStackSize(1).setRarity(EnumRarity.UNCOMMON));

    /** "id name [d<max damage>] [u<stack size>]" entries separated by ';'. */
    private static final String TABLE = "256 iron_shovel d250;257 iron_pickaxe d250;258 iron_axe d250;259 flint_and_steel d64;260 apple;262 arrow;263 coal;264 diamond; 265 iron_ingot;266 gold_ingot;267 iron_sword d250;268 wooden_sword d59;269 wooden_shovel d59;270 wooden_pickaxe d59;271 wooden_axe d59; 272 stone_sword d131;273 stone_shovel d131;274 stone_pickaxe d131;275 stone_axe d131;276 diamond_sword d1561;277 diamond_shovel d1561; 278 diamond_pickaxe d1561;279 diamond_axe d1561;280 stick;281 bowl;282 mushroom_stew u1;284 golden_shovel d32;285 golden_pickaxe d32; 286 golden_axe d32;287 string;288 feather;289 gunpowder;290 wooden_hoe d59;291 stone_hoe d131;292 iron_hoe d250;293 diamond_hoe d1561; 294 golden_hoe d32;295 wheat_seeds;296 wheat;297 bread;302 chainmail_helmet d165;303 chainmail_chestplate d240; 304 chainmail_leggings d225;305 chainmail_boots d195;306 iron_helmet d165;307 iron_chestplate d240;308 iron_leggings d225; 309 iron_boots d195;310 diamond_helmet d363;311 diamond_chestplate d528;312 diamond_leggings d495;313 diamond_boots d429; 314 golden_helmet d77;315 golden_chestplate d112;316 golden_leggings d105;317 golden_boots d91;318 flint;319 porkchop; 320 cooked_porkchop;321 painting;323 sign u16;324 wooden_door;325 bucket u16;326 water_bucket u1;327 lava_bucket u1;328 minecart u1; 329 saddle u1;330 iron_door;331 redstone;332 snowball u16;333 boat u1;334 leather;335 milk_bucket u1;336 brick;337 clay_ball;338 reeds; 339 paper;340 book;341 slime_ball;342 chest_minecart u1;343 furnace_minecart u1;344 egg u16;345 compass;346 fishing_rod d64;347 clock; 348 glowstone_dust;349 fish;350 cooked_fish;352 bone;353 sugar;354 cake u1;355 bed u1;356 repeater;357 cookie;358 filled_map; 359 shears d238;360 melon;361 pumpkin_seeds;362 melon_seeds;363 beef;364 cooked_beef;365 chicken;366 cooked_chicken;367 rotten_flesh; 368 ender_pearl u16;369 blaze_rod;370 ghast_tear;371 gold_nugget;372 nether_wart;374 glass_bottle;375 spider_eye; 376 fermented_spider_eye;377 blaze_powder;378 magma_cream;379 brewing_stand;380 cauldron;381 ender_eye;382 speckled_melon;383 spawn_egg; 384 experience_bottle;385 fire_charge;388 emerald;389 item_frame;390 flower_pot;391 carrot;392 potato;393 baked_potato; 394 poisonous_potato;395 map;396 golden_carrot;398 carrot_on_a_stick d25;399 nether_star;400 pumpkin_pie;404 comparator; 405 netherbrick;406 quartz;407 tnt_minecart u1;408 hopper_minecart u1;409 prismarine_shard;410 prismarine_crystals;411 rabbit; 412 cooked_rabbit;413 rabbit_stew u1;414 rabbit_foot;415 rabbit_hide;416 armor_stand u16;417 iron_horse_armor u1; 418 golden_horse_armor u1;419 diamond_horse_armor u1;420 lead;421 name_tag;422 command_block_minecart u1;423 mutton;424 cooked_mutton; 2256 record_13 u1;2257 record_cat u1;2258 record_blocks u1;2259 record_chirp u1;2260 record_far u1;2261 record_mall u1; 2262 record_mellohi u1;2263 record_stal u1;2264 record_strad u1;2265 record_ward u1;2266 record_11 u1;2267 record_wait u1";

    static {
        for (String e : TABLE.split(";")) {
            String[] p = e.trim().split(" ");
            Item item = new Item();
            for (int i = 2; i < p.length; i++) {
                if (p[i].charAt(0) == 'd') item.setMaxDamage(Integer.parseInt(p[i].substring(1)));
                else item.setMaxStackSize(Integer.parseInt(p[i].substring(1)));
            }
            Item.register(Integer.parseInt(p[0]), p[1], item);
        }
        Item.getItemById(263).setSubNames("Coal", "Charcoal");
        Item.getItemById(384).setRarity(EnumRarity.UNCOMMON);
        Item.getItemById(399).setRarity(EnumRarity.UNCOMMON);
    }
}
