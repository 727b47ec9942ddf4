/*
 * Holds fixed lookup tables only: 27 public static String arrays, one for each letter a to z plus
 * one for spaces, which other classes read directly with no method in between.
 */
package words;

/**
 * The words a name's letters are given: wordsA to wordsZ, each word starting with its letter, and
 * wordsSpace for the gap between names. NameMeaningPage draws from the first ten of each list.
 */
public final class NameWordLists {
    /**
     * The private constructor blocks instances, so the tables are used only as static fields.
     */
    private NameWordLists() {
    }

    /**
     * Every list, from this one through wordsSpace, holds exactly ten words, so an index from 0 to
     * 9 is in range in each of the 27 arrays.
     */
    public static String[] wordsA = {"Adorable", "Amazing", "Ambitious", "Artistic", "Awesome", "Active", "Affectionate", "Alert", "Angelic", "Admirable"};
    public static String[] wordsB = {"Brave", "Bright", "Brilliant", "Beautiful", "Bold", "Blessed", "Balanced", "Bubbly", "Benevolent", "Blissful"};
    public static String[] wordsC = {"Caring", "Charming", "Cheerful", "Clever", "Confident", "Creative", "Calm", "Courageous", "Cute", "Curious"};
    public static String[] wordsD = {"Daring", "Dazzling", "Dedicated", "Delightful", "Dependable", "Determined", "Devoted", "Dynamic", "Dreamy", "Diligent"};
    public static String[] wordsE = {"Eager", "Elegant", "Energetic", "Enthusiastic", "Excellent", "Exciting", "Empathetic", "Easygoing", "Enchanting", "Ethical"};
    public static String[] wordsF = {"Faithful", "Fantastic", "Fearless", "Friendly", "Funny", "Fabulous", "Fair", "Focused", "Free", "Forgiving"};
    public static String[] wordsG = {"Generous", "Gentle", "Genuine", "Glorious", "Graceful", "Gracious", "Grateful", "Great", "Gifted", "Glowing"};
    public static String[] wordsH = {"Happy", "Helpful", "Honest", "Hopeful", "Humble", "Harmonious", "Hardworking", "Heroic", "Hearty", "Handsome"};
    public static String[] wordsI = {"Imaginative", "Incredible", "Independent", "Inspiring", "Intelligent", "Innocent", "Inventive", "Intuitive", "Idealistic", "Industrious"};
    /**
     * Each entry is one word with a capital first letter and the rest in lower case, as in every
     * other list.
     */
    public static String[] wordsJ = {"Jolly", "Joyful", "Jovial", "Just", "Jubilant", "Judicious", "Jaunty", "Jazzy", "Jocular", "Jewel"};
    public static String[] wordsK = {"Kind", "Keen", "Knowledgeable", "Kindhearted", "Knightly", "Kingly", "Kinetic", "Key", "Kissable", "Kooky"};
    public static String[] wordsL = {"Lovely", "Loyal", "Lucky", "Lively", "Loving", "Likeable", "Luminous", "Logical", "Lighthearted", "Legendary"};
    public static String[] wordsM = {"Magical", "Marvelous", "Mature", "Merry", "Modest", "Motivated", "Mindful", "Musical", "Mighty", "Mysterious"};
    public static String[] wordsN = {"Nice", "Noble", "Natural", "Neat", "Nurturing", "Nimble", "Notable", "Nifty", "Nonchalant", "Novel"};
    public static String[] wordsO = {"Optimistic", "Outgoing", "Open", "Original", "Outstanding", "Organized", "Observant", "Obliging", "Orderly", "Oceanic"};
    public static String[] wordsP = {"Patient", "Peaceful", "Perfect", "Playful", "Polite", "Positive", "Powerful", "Precious", "Proud", "Passionate"};
    public static String[] wordsQ = {"Quick", "Quiet", "Qualified", "Quaint", "Quirky", "Queenly", "Quintessential", "Quotable", "Quality", "Quixotic"};
    public static String[] wordsR = {"Radiant", "Reliable", "Remarkable", "Respectful", "Responsible", "Romantic", "Royal", "Relaxed", "Resilient", "Resourceful"};
    public static String[] wordsS = {"Sweet", "Smart", "Sincere", "Sensible", "Sharing", "Shining", "Smiling", "Special", "Strong", "Stylish"};
    public static String[] wordsT = {"Talented", "Thoughtful", "Trustworthy", "Truthful", "Tender", "Terrific", "Thankful", "Tidy", "Tolerant", "Tranquil"};
    public static String[] wordsU = {"Unique", "Understanding", "Upbeat", "Unselfish", "Uplifting", "Useful", "Unstoppable", "United", "Universal", "Utopian"};
    public static String[] wordsV = {"Valiant", "Vibrant", "Vivacious", "Virtuous", "Vigilant", "Versatile", "Victorious", "Vital", "Visionary", "Venerable"};
    public static String[] wordsW = {"Warm", "Wise", "Witty", "Wonderful", "Worthy", "Welcoming", "Whimsical", "Wholesome", "Willing", "Winsome"};
    /**
     * Even here each word begins with a capital X, using uncommon words such as Xyst to reach ten.
     */
    public static String[] wordsX = {"Xenial", "Xenodochial", "Xenophile", "Xanthic", "Xeric", "Xylophonist", "Xenagogue", "Xenium", "Xylographer", "Xyst"};
    public static String[] wordsY = {"Youthful", "Yearning", "Yielding", "Young", "Yummy", "Yare", "Yonder", "Yogic", "Yarely", "Yes"};
    public static String[] wordsZ = {"Zealous", "Zestful", "Zippy", "Zany", "Zen", "Zesty", "Zingy", "Zappy", "Zinger", "Zealful"};
    /**
     * Unlike the letter lists, this one has no first-letter rule; its ten words are joining words,
     * capitalised like the rest.
     */
    public static String[] wordsSpace = {"And", "Always", "Also", "Ever", "Forever", "Together", "Truly", "With", "Plus", "Then"};
}
