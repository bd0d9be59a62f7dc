/*
 * Defines a fixed table of int values: scalar constants from 0 to 66, and int arrays whose entries
 * fall in two bands, one near 16.8 million and one near 2.13 billion. The scalars act as small
 * positions, and many of them share a value. Each array lists its entries in strictly ascending
 * order, and many entries recur across several arrays. There are no methods. The only state is the
 * static arrays, which are built once when the class initializes and are shared by every reader;
 * their elements stay writable because final fixes only the reference.
 */
package app.resources;

/**
 * Being final, the class cannot be extended. It declares no constructor, so the implicit public
 * one exists, but an instance holds nothing because every member is static. Each scalar below is a
 * constant variable, so reading one compiles to its literal and does not initialize the class. The
 * first read of any array field does initialize it, and that step allocates every array in the
 * order declared.
 */
public final class ResourceIds {
  /**
   * As a compile-time constant, this 8 is copied into each class that reads idA0. After the value
   * changes, every such class must be recompiled, or it keeps using 8; the same holds for every
   * scalar here.
   */
  public static final int idA0 = 8;
  /**
   * idA1 and idA4 both equal 2, as do idG, idN2 and idK3, so a value never tells which constant
   * produced it. If two of them are used as case labels in one switch, the compiler rejects the
   * switch because of a duplicate label.
   */
  public static final int idA1 = 2;
  public static final int idA2 = 12;
  public static final int idA3 = 15;
  public static final int idA4 = 2;
  public static final int idA5 = 7;
  public static final int idA6 = 14;
  /**
   * idA7 starts the run 48 to 56 (idA7 to idI7), which resumes at 59 with idJ7 and ends at 66 with
   * idQ7. Used as a position, 48 needs an array of at least 49 entries and 66 needs at least 67.
   * On a shorter array, such as the 29-entry idsLowA, indexing throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int idA7 = 48;
  /**
   * idLowB0 is 9 while idLowB0_ below is 7, and the names differ only by the trailing underscore.
   * The same pattern holds for idLowB1/idLowB1_ (3 vs 35) and idLowB4/idLowB4_ (3 vs 9). A mix-up
   * still yields an in-range position on a large array, so no exception reveals it.
   */
  public static final int idLowB0 = 9;
  public static final int idLowB1 = 3;
  public static final int idB2 = 15;
  public static final int idB3 = 16;
  public static final int idLowB4 = 3;
  public static final int idB7 = 49;
  /**
   * idA0, idLowB0, idLowC0 and so on through idZ0 run consecutively from 8 to 33, one step per
   * letter. For example, idLowC0 is 10, idI0 is 16 and idZ0 is 33.
   */
  public static final int idLowC0 = 10;
  public static final int idLowC1 = 4;
  public static final int idC2 = 16;
  public static final int idC3 = 19;
  public static final int idLowC4 = 4;
  /**
   * idLowC6 and idLowE6 both hold 0. Zero addresses the first entry of any non-empty array, but on
   * the empty idsLowD even 0 throws ArrayIndexOutOfBoundsException.
   */
  public static final int idLowC6 = 0;
  public static final int idC7 = 50;
  public static final int idLowD0 = 11;
  public static final int idLowD1 = 5;
  public static final int idD3 = 20;
  public static final int idD7 = 51;
  /**
   * idE through idP hold 0 to 11 in letter order, and idU through idZ restart at 0. So idE and idU
   * are equal, as are idF and idV (both 1).
   */
  public static final int idE = 0;
  public static final int idLowE0 = 12;
  public static final int idLowE1 = 6;
  /**
   * The 2-suffixed scalars do not follow letter order: idE2, idG2 and idL2 are 0, idH2 and idM2
   * are 1, and idN2 is 2. A position therefore cannot be inferred from the name alone.
   */
  public static final int idE2 = 0;
  public static final int idLowE6 = 0;
  public static final int idE7 = 52;
  public static final int idF = 1;
  public static final int idLowF0 = 13;
  public static final int idLowF1 = 7;
  public static final int idF3 = 0;
  public static final int idLowF6 = 1;
  public static final int idF7 = 53;
  public static final int idG = 2;
  public static final int idLowG0 = 14;
  public static final int idLowG1 = 8;
  public static final int idG2 = 0;
  public static final int idG3 = 1;
  public static final int idLowG6 = 2;
  public static final int idG7 = 54;
  public static final int idH = 3;
  public static final int idLowH0 = 15;
  public static final int idLowH1 = 9;
  public static final int idH2 = 1;
  public static final int idH3 = 2;
  public static final int idLowH6 = 3;
  public static final int idH7 = 55;
  public static final int idI = 4;
  public static final int idI0 = 16;
  /**
   * idA1 (2), idLowB1 (3) and so on through idU1 (22) rise by one per letter. idI1 = 10 therefore
   * sits eight steps after idA1.
   */
  public static final int idI1 = 10;
  /**
   * idLowF6 through idZ6 count up from 1 to 21, one per letter: idI6 is 4 and idZ6 is 21. idLowC6
   * and idLowE6 sit below the run at 0.
   */
  public static final int idI6 = 4;
  public static final int idI7 = 56;
  public static final int idJ = 5;
  public static final int idJ0 = 17;
  public static final int idJ1 = 11;
  public static final int idJ3 = 1;
  /**
   * The 5-suffixed run restarts twice. idJ5, idK5 and idL5 are 0, 1 and 2. idN5 goes back to 0 and
   * climbs to idZ5 = 12, so idJ5 and idN5 share 0.
   */
  public static final int idJ5 = 0;
  public static final int idJ6 = 5;
  public static final int idJ7 = 59;
  public static final int idK = 6;
  public static final int idK0 = 18;
  public static final int idK1 = 12;
  public static final int idK3 = 2;
  public static final int idK5 = 1;
  public static final int idK6 = 6;
  public static final int idK7 = 60;
  public static final int idL = 7;
  public static final int idL0 = 19;
  public static final int idL1 = 13;
  public static final int idL2 = 0;
  public static final int idL3 = 3;
  public static final int idL5 = 2;
  public static final int idL6 = 7;
  public static final int idL7 = 61;
  public static final int idM = 8;
  public static final int idM0 = 20;
  public static final int idM1 = 14;
  public static final int idM2 = 1;
  public static final int idM3 = 4;
  public static final int idM6 = 8;
  public static final int idM7 = 62;
  public static final int idN = 9;
  public static final int idN0 = 21;
  public static final int idN1 = 15;
  public static final int idN2 = 2;
  public static final int idN3 = 6;
  public static final int idN5 = 0;
  public static final int idN6 = 9;
  public static final int idN7 = 63;
  public static final int idO = 10;
  public static final int idO0 = 22;
  public static final int idO1 = 16;
  public static final int idO3 = 7;
  public static final int idO5 = 1;
  public static final int idO6 = 10;
  public static final int idO7 = 64;
  public static final int idP = 11;
  public static final int idP0 = 23;
  public static final int idP1 = 17;
  public static final int idP3 = 8;
  public static final int idP5 = 2;
  public static final int idP6 = 11;
  public static final int idP7 = 65;
  public static final int idQ0 = 24;
  public static final int idQ1 = 18;
  public static final int idQ3 = 9;
  public static final int idQ5 = 3;
  public static final int idQ6 = 12;
  public static final int idQ7 = 66;
  public static final int idR0 = 25;
  public static final int idR1 = 19;
  public static final int idR5 = 4;
  public static final int idR6 = 13;
  public static final int idS0 = 26;
  public static final int idS1 = 20;
  public static final int idS3 = 0;
  public static final int idS5 = 5;
  public static final int idS6 = 14;
  /**
   * idS7, idT7 and idU7 hold 0, 1 and 2, well below the 22-to-66 range of the other 7-suffixed
   * scalars. The 7-suffixed names therefore span 0 to 66 overall.
   */
  public static final int idS7 = 0;
  public static final int idT0 = 27;
  public static final int idT1 = 21;
  public static final int idT3 = 1;
  public static final int idT5 = 6;
  public static final int idT6 = 15;
  public static final int idT7 = 1;
  public static final int idU = 0;
  public static final int idU0 = 28;
  public static final int idU1 = 22;
  public static final int idU3 = 2;
  public static final int idU5 = 7;
  public static final int idU6 = 16;
  public static final int idU7 = 2;
  public static final int idV = 1;
  public static final int idV0 = 29;
  public static final int idV3 = 3;
  public static final int idV5 = 8;
  public static final int idV6 = 17;
  public static final int idW = 2;
  public static final int idW0 = 30;
  public static final int idW1 = 0;
  public static final int idW3 = 4;
  /**
   * idW4 joins idLowE4, idLowJ4, idLowM4, idLowP4, idLowT4 and idLowY4 at 0. The 4-suffixed values
   * restart from 0 many times and never exceed 9 (idLowB4_).
   */
  public static final int idW4 = 0;
  public static final int idW5 = 9;
  public static final int idW6 = 18;
  public static final int idX = 3;
  public static final int idX0 = 31;
  public static final int idX1 = 1;
  public static final int idX3 = 5;
  public static final int idX5 = 10;
  public static final int idX6 = 19;
  public static final int idY = 4;
  public static final int idY0 = 32;
  public static final int idY3 = 6;
  public static final int idY5 = 11;
  public static final int idY6 = 20;
  public static final int idZ = 5;
  public static final int idZ0 = 33;
  public static final int idZ3 = 7;
  public static final int idZ5 = 12;
  public static final int idZ6 = 21;
  /**
   * idLowA0 through idLowO0 run from 6 to 20, overlapping the 8-to-33 run of idA0 to idZ0. As a
   * result, idLowC0_ and idA0 are both 8, and idLowO0 and idM0 are both 20.
   */
  public static final int idLowA0 = 6;
  public static final int idLowA1 = 34;
  public static final int idLowA4 = 8;
  public static final int idLowA6 = 13;
  public static final int idLowA7 = 22;
  public static final int idLowB0_ = 7;
  public static final int idLowB1_ = 35;
  public static final int idLowB4_ = 9;
  public static final int idLowB6 = 14;
  public static final int idLowB7_ = 23;
  public static final int idLowC0_ = 8;
  public static final int idLowC1_ = 36;
  public static final int idLowC5 = 0;
  public static final int idLowC6_ = 15;
  public static final int idLowC7 = 24;
  public static final int idLowD0_ = 9;
  public static final int idLowD1_ = 37;
  public static final int idLowD6 = 16;
  public static final int idLowD7 = 25;
  public static final int idLowE0_ = 10;
  /**
   * After idLowD1_ at 37, the run continues at 39 rather than 38. idLowE1_ through idLowG1_ (39 to
   * 41) are therefore each one higher than a plain count from idLowA1 = 34 would give.
   */
  public static final int idLowE1_ = 39;
  public static final int idLowE4 = 0;
  public static final int idLowE6_ = 17;
  public static final int idLowE7 = 26;
  public static final int idLowF0_ = 11;
  public static final int idLowF1_ = 40;
  public static final int idLowF4 = 1;
  public static final int idLowF5 = 0;
  public static final int idLowF6_ = 18;
  public static final int idLowF7 = 27;
  public static final int idLowG0_ = 12;
  public static final int idLowG1_ = 41;
  public static final int idLowG4 = 2;
  public static final int idLowG5 = 1;
  public static final int idLowG6_ = 19;
  public static final int idLowG7 = 28;
  public static final int idLowH0_ = 13;
  public static final int idLowH3 = 0;
  public static final int idLowH5 = 2;
  public static final int idLowH6_ = 20;
  public static final int idLowH7 = 29;
  public static final int idLowI0 = 14;
  /**
   * From here the lowercase 1-suffixed values restart at 0 several times: idLowI1, idLowR1,
   * idLowU1 and idLowY1 are all 0.
   */
  public static final int idLowI1 = 0;
  public static final int idLowI3 = 1;
  public static final int idLowI5 = 3;
  public static final int idLowI6 = 21;
  public static final int idLowI7 = 30;
  public static final int idLowJ0 = 15;
  public static final int idLowJ1 = 1;
  public static final int idLowJ3 = 2;
  public static final int idLowJ4 = 0;
  public static final int idLowJ5 = 4;
  public static final int idLowJ6 = 22;
  public static final int idLowJ7 = 31;
  public static final int idLowK0 = 16;
  public static final int idLowK1 = 2;
  public static final int idLowK4 = 1;
  public static final int idLowK5 = 5;
  public static final int idLowK6 = 23;
  public static final int idLowK7 = 32;
  /**
   * idLowL to idLowS hold 0 to 7, and then idLowV, idLowW and idLowX restart at 0, 1 and 2.
   * idLowL, idLowV, idE and idU all equal 0.
   */
  public static final int idLowL = 0;
  public static final int idLowL0 = 17;
  public static final int idLowL1 = 3;
  public static final int idLowL2 = 0;
  /**
   * idLowH3 to idLowJ3 counted 0 to 2, and idLowL3 starts again at 0. From here the lowercase
   * 3-suffixed values climb by one per letter up to idLowZ3 = 14.
   */
  public static final int idLowL3 = 0;
  public static final int idLowL5 = 6;
  public static final int idLowL6 = 24;
  public static final int idLowL7 = 33;
  public static final int idLowM = 1;
  public static final int idLowM0 = 18;
  public static final int idLowM1 = 4;
  public static final int idLowM2 = 1;
  public static final int idLowM3 = 1;
  public static final int idLowM4 = 0;
  public static final int idLowM5 = 7;
  public static final int idLowM6 = 25;
  public static final int idLowM7 = 34;
  public static final int idLowN = 2;
  public static final int idLowN0 = 19;
  public static final int idLowN1 = 5;
  public static final int idLowN3 = 2;
  public static final int idLowN4 = 1;
  public static final int idLowN5 = 8;
  public static final int idLowN7 = 35;
  public static final int idLowO = 3;
  public static final int idLowO0 = 20;
  public static final int idLowO1 = 6;
  public static final int idLowO2 = 0;
  public static final int idLowO3 = 3;
  public static final int idLowO5 = 9;
  public static final int idLowO6 = 0;
  public static final int idLowO7 = 36;
  public static final int idLowP = 4;
  public static final int idLowP2 = 1;
  public static final int idLowP3 = 4;
  public static final int idLowP4 = 0;
  public static final int idLowP6 = 1;
  public static final int idLowP7 = 37;
  public static final int idLowQ = 5;
  public static final int idLowQ2 = 2;
  public static final int idLowQ3 = 5;
  public static final int idLowQ4 = 1;
  public static final int idLowQ6 = 2;
  public static final int idLowQ7 = 38;
  public static final int idLowR = 6;
  public static final int idLowR1 = 0;
  public static final int idLowR2 = 3;
  public static final int idLowR3 = 6;
  public static final int idLowR4 = 2;
  public static final int idLowR6 = 3;
  public static final int idLowR7 = 39;
  public static final int idLowS = 7;
  /**
   * idLowS0 to idLowZ0 give 0 to 7 in letter order, the lowest of the 0-suffixed values. idLowZ0 =
   * 7 equals idLowB0_.
   */
  public static final int idLowS0 = 0;
  public static final int idLowS1 = 1;
  public static final int idLowS2 = 4;
  public static final int idLowS3 = 7;
  public static final int idLowS6 = 4;
  public static final int idLowS7 = 40;
  public static final int idLowT0 = 1;
  public static final int idLowT2 = 5;
  public static final int idLowT3 = 8;
  public static final int idLowT4 = 0;
  public static final int idLowT5 = 0;
  public static final int idLowT6 = 5;
  public static final int idLowT7 = 41;
  public static final int idLowU0 = 2;
  public static final int idLowU1 = 0;
  public static final int idLowU2 = 6;
  public static final int idLowU3 = 9;
  public static final int idLowU4 = 1;
  public static final int idLowU5 = 1;
  public static final int idLowU6 = 6;
  public static final int idLowU7 = 42;
  public static final int idLowV = 0;
  public static final int idLowV0 = 3;
  public static final int idLowV1 = 1;
  public static final int idLowV2 = 7;
  public static final int idLowV3 = 10;
  public static final int idLowV4 = 2;
  public static final int idLowV5 = 2;
  public static final int idLowV6 = 7;
  public static final int idLowV7 = 43;
  public static final int idLowW = 1;
  public static final int idLowW0 = 4;
  public static final int idLowW1 = 2;
  public static final int idLowW2 = 8;
  public static final int idLowW3 = 11;
  public static final int idLowW5 = 3;
  public static final int idLowW6 = 8;
  public static final int idLowW7 = 44;
  public static final int idLowX = 2;
  public static final int idLowX0 = 5;
  public static final int idLowX2 = 9;
  public static final int idLowX3 = 12;
  public static final int idLowX5 = 4;
  public static final int idLowX6 = 9;
  public static final int idLowX7 = 45;
  public static final int idLowY0 = 6;
  public static final int idLowY1 = 0;
  public static final int idLowY2 = 10;
  public static final int idLowY3 = 13;
  public static final int idLowY4 = 0;
  public static final int idLowY5 = 5;
  public static final int idLowY6 = 10;
  public static final int idLowY7 = 46;
  public static final int idLowZ0 = 7;
  public static final int idLowZ1 = 1;
  public static final int idLowZ2 = 11;
  public static final int idLowZ3 = 14;
  public static final int idLowZ4 = 1;
  public static final int idLowZ5 = 6;
  public static final int idLowZ6 = 12;
  /**
   * idLowZ7 = 47 ends the lowercase 7-suffixed run one below idA7 = 48. The lowercase and
   * uppercase runs together cover 22 to 56 without overlap.
   */
  public static final int idLowZ7 = 47;
  /**
   * Has 29 entries, so valid positions are 0 to 28. Because the order is ascending,
   * java.util.Arrays.binarySearch can locate an entry: searching for 2130903411 returns 8. The run
   * 2130903406 to 2130903411 also appears in idsV7, but at different positions.
   */
  public static final int[] idsLowA = new int[] {
    2130903110, 2130903117, 2130903118, 2130903406, 2130903407, 
    2130903408, 2130903409, 2130903410, 2130903411, 2130903457, 
    2130903478, 2130903479, 2130903565, 2130903700, 2130903707, 
    2130903714, 2130903715, 2130903720, 2130903739, 2130903760, 
    2130903890, 2130904004, 2130904056, 2130904063, 2130904064, 
    2130904207, 2130904211, 2130904338, 2130904351
  };
  /**
   * Has a single entry, so only position 0 is valid. Its value, 16842931, is also the first entry
   * of idsF2, idsB3 and idsP4. These are separate array objects, so writing to one leaves the
   * others unchanged.
   */
  public static final int[] idsLowB = new int[] {
    16842931
  };
  /**
   * Its one entry, 16843071, also appears in idsA2, idsB2, idsD2, idsLowQ0, idsD6 and idsW7.
   */
  public static final int[] idsLowC = new int[] {
    16843071
  };
  /**
   * Is empty, with length 0. A for-each over it runs no iterations, idsLowD[0] throws
   * ArrayIndexOutOfBoundsException, and Arrays.binarySearch returns -1 for any key, which encodes
   * insertion point 0 as -(0) - 1.
   */
  public static final int[] idsLowD = new int[] {
  };
  /**
   * Five of its six entries also occur in idsLowA; only 2130903329 does not. The positions differ
   * between the two: 2130903700 is at position 3 here but at 13 in idsLowA.
   */
  public static final int[] idsLowE = new int[] {
    2130903110, 2130903117, 2130903329, 2130903700, 2130904211, 
    2130904351
  };
  public static final int[] idsLowF = new int[] {
    2130903588, 2130903745
  };
  public static final int[] idsLowG = new int[] {
    16842994, 2130903171, 2130903172, 2130903878, 2130903879, 
    2130904000, 2130904158, 2130904162
  };
  /**
   * Holds the same six values in the same order as idsD5, but the two are separate objects.
   * idsLowH == idsD5 is false while Arrays.equals(idsLowH, idsD5) is true, and a write to one does
   * not show in the other.
   */
  public static final int[] idsLowH = new int[] {
    16843036, 16843156, 16843157, 16843158, 16843532, 
    16843533
  };
  /**
   * 16843161 is the last entry here (position 1), the first of idsLowJ (position 0) and the only
   * entry of idsE5. A position found in one of these arrays therefore does not carry over to the
   * others.
   */
  public static final int[] idsLowI = new int[] {
    16842960, 16843161
  };
  public static final int[] idsLowJ = new int[] {
    16843161, 16843849, 16843850, 16843851
  };
  /**
   * Its fourth entry, 2130903565, is also present in idsLowA, idsR, idsI2, idsJ2, idsN2, idsK3,
   * idsN4, idsP4 and idsLowS5.
   */
  public static final int[] idsLowK = new int[] {
    16842964, 16843919, 16844096, 2130903565, 2130903589, 
    2130903868, 2130903869, 2130904197
  };
  /**
   * Holds 2130904191, 2130904192, 2130904194 and 2130904195. 2130904193 falls between them and
   * appears in idsC4 instead. Arrays.binarySearch for it here returns -3, meaning insertion point
   * 2.
   */
  public static final int[] idsLowT = new int[] {
    2130904191, 2130904192, 2130904194, 2130904195
  };
  public static final int[] idsLowU = new int[] {
    2130903864, 2130903865, 2130903866
  };
  public static final int[] idsLowY = new int[] {
    16843033, 2130904181, 2130904336, 2130904337
  };
  public static final int[] idsLowZ = new int[] {
    16843074, 2130904332, 2130904333, 2130904334
  };
  /**
   * All seven entries lie in the lower band. 16842804 opens this array and also opens idsB,
   * idsLowR0, idsR7, idsS4 and idsW7.
   */
  public static final int[] idsA = new int[] {
    16842804, 16843117, 16843118, 16843119, 16843120, 
    16843666, 16843667
  };
  /**
   * Has 22 entries, at positions 0 to 21. It shares 2130903677, 2130903686, 2130904252 and
   * 2130904307 with idsN6, where those four are the last entries.
   */
  public static final int[] idsB = new int[] {
    16842804, 2130903104, 2130903105, 2130903106, 2130903107, 
    2130903108, 2130903491, 2130903492, 2130903493, 2130903494, 
    2130903496, 2130903497, 2130903498, 2130903499, 2130903569, 
    2130903645, 2130903677, 2130903686, 2130903786, 2130903871, 
    2130904252, 2130904307
  };
  /**
   * Has more than a hundred entries, so every scalar position in this class, up to 66, is in range
   * for it. The block 2130903043 to 2130903075 is consecutive except for 2130903056, which appears
   * in idsE4. Adding two upper-band values overflows int: 2130903043 + 2130903044 wraps to a
   * negative number.
   */
  public static final int[] idsC = new int[] {
    16842839, 16842926, 2130903043, 2130903044, 2130903045, 
    2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 
    2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 
    2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 
    2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 
    2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 
    2130903072, 2130903073, 2130903074, 2130903075, 2130903079, 
    2130903080, 2130903081, 2130903082, 2130903083, 2130903103, 
    2130903146, 2130903164, 2130903165, 2130903166, 2130903167, 
    2130903168, 2130903174, 2130903175, 2130903271, 2130903281, 
    2130903342, 2130903343, 2130903344, 2130903346, 2130903347, 
    2130903348, 2130903349, 2130903366, 2130903368, 2130903379, 
    2130903421, 2130903475, 2130903476, 2130903477, 2130903481, 
    2130903486, 2130903503, 2130903504, 2130903507, 2130903508, 
    2130903509, 2130903714, 2130903733, 2130903874, 2130903875, 
    2130903876, 2130903877, 2130903880, 2130903881, 2130903882, 
    2130903883, 2130903884, 2130903885, 2130903886, 2130903887, 
    2130903888, 2130904033, 2130904034, 2130904035, 2130904055, 
    2130904057, 2130904082, 2130904084, 2130904085, 2130904086, 
    2130904118, 2130904119, 2130904120, 2130904121, 2130904172, 
    2130904173, 2130904218, 2130904275, 2130904277, 2130904278, 
    2130904279, 2130904281, 2130904282, 2130904283, 2130904284, 
    2130904295, 2130904296, 2130904353, 2130904354, 2130904357, 
    2130904358, 2130904403, 2130904417, 2130904418, 2130904419, 
    2130904420, 2130904421, 2130904422, 2130904423, 2130904424, 
    2130904425, 2130904426
  };
  public static final int[] idsD = new int[] {
    2130903111, 2130903121, 2130903122, 2130903124, 2130903125, 
    2130903126, 2130903716, 2130903717, 2130903946, 2130904010, 
    2130904400, 2130904401
  };
  public static final int[] idsQ = new int[] {
    16843065, 2130903705, 2130903740, 2130903959, 2130904151, 
    2130904153, 2130904366, 2130904369, 2130904371
  };
  public static final int[] idsR = new int[] {
    2130903119, 2130903565, 2130903606, 2130903607, 2130903608, 
    2130903609, 2130903610, 2130903708, 2130904003, 2130904026, 
    2130904028, 2130904029
  };
  public static final int[] idsS = new int[] {
    16843072, 2130903754
  };
  /**
   * Has 22 entries. All seven values of idsT2 occur here, and 2130904125 and 2130904128 sit at
   * positions 20 and 21.
   */
  public static final int[] idsT = new int[] {
    16843039, 16843040, 16843840, 2130903119, 2130903133, 
    2130903134, 2130903135, 2130903136, 2130903137, 2130903139, 
    2130903140, 2130903141, 2130903694, 2130903896, 2130903897, 
    2130903898, 2130904026, 2130904028, 2130904029, 2130904032, 
    2130904125, 2130904128
  };
  public static final int[] idsLowP0 = new int[] {
    2130903086
  };
  /**
   * Its last five entries (2130903412, 2130903413, 2130903415, 2130903416, 2130903418) all occur
   * in idsLowP5, which also holds 2130903414 and 2130903417 in the gaps.
   */
  public static final int[] idsLowQ0 = new int[] {
    16843071, 16843072, 2130903248, 2130903249, 2130903250, 
    2130903252, 2130903253, 2130903254, 2130903412, 2130903413, 
    2130903415, 2130903416, 2130903418
  };
  /**
   * Has 42 entries. The seven lower-band values come first and the upper band follows. 2130904125
   * and 2130904128 sit at positions 37 and 38.
   */
  public static final int[] idsLowR0 = new int[] {
    16842804, 16842901, 16842904, 16842923, 16843039, 
    16843087, 16843237, 2130903274, 2130903275, 2130903279, 
    2130903280, 2130903282, 2130903283, 2130903284, 2130903286, 
    2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 
    2130903292, 2130903297, 2130903298, 2130903299, 2130903301, 
    2130903322, 2130903323, 2130903324, 2130903325, 2130903326, 
    2130903327, 2130903328, 2130903579, 2130903706, 2130903721, 
    2130903725, 2130904097, 2130904125, 2130904128, 2130904155, 
    2130904297, 2130904312
  };
  /**
   * Shares 2130904122 and 2130904164 with idsE3_. The other five entries are not in idsE3_.
   */
  public static final int[] idsLowH1 = new int[] {
    2130903273, 2130903293, 2130903294, 2130903295, 2130904122, 
    2130904163, 2130904164
  };
  public static final int[] idsLowP1 = new int[] {
    2130903741, 2130903743, 2130903744
  };
  public static final int[] idsLowQ1 = new int[] {
    2130903318, 2130903321
  };
  public static final int[] idsLowT1 = new int[] {
    2130903319, 2130903934, 2130904123
  };
  /**
   * Has 23 entries. 2130904338 appears here and also in idsLowA and idsV7.
   */
  public static final int[] idsLowX1 = new int[] {
    2130903333, 2130903334, 2130903335, 2130903419, 2130903591, 
    2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 
    2130903597, 2130903598, 2130903605, 2130903688, 2130903949, 
    2130904112, 2130904114, 2130904198, 2130904338, 2130904340, 
    2130904341, 2130904348, 2130904352
  };
  public static final int[] idsV1 = new int[] {
    2130903799, 2130903800
  };
  /**
   * 16843173 also opens idsR2 and appears at position 2 of idsM4.
   */
  public static final int[] idsY1 = new int[] {
    16843173, 16843551, 16844359, 2130903087, 2130903782
  };
  public static final int[] idsZ1 = new int[] {
    16843015, 2130903169, 2130903176, 2130903177
  };
  /**
   * Positions 0 to 12 match idsD2 exactly, ending at 16843072. At position 13 this array holds
   * 16843551 where idsD2 holds 16843189, so later positions refer to different values.
   */
  public static final int[] idsA2 = new int[] {
    16842948, 16842960, 16842972, 16842996, 16842997, 
    16842999, 16843000, 16843001, 16843002, 16843039, 
    16843040, 16843071, 16843072, 16843551, 16843552, 
    16843553, 16843554, 16843555, 16843556, 16843557, 
    16843558, 16843559, 16843560, 16843701, 16843702, 
    16843770, 16843840, 2130903091, 2130903092, 2130903128, 
    2130903129, 2130903130, 2130903267, 2130903401, 2130903402, 
    2130903490, 2130903657, 2130903658, 2130903659, 2130903660, 
    2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 
    2130903666, 2130903667, 2130903668, 2130903669, 2130903671, 
    2130903672, 2130903673, 2130903674, 2130903675, 2130903801, 
    2130903802, 2130903803, 2130903804, 2130903805, 2130903806, 
    2130903807, 2130903808, 2130903809, 2130903810, 2130903811, 
    2130903812, 2130903813, 2130903814, 2130903815, 2130903816, 
    2130903817, 2130903818, 2130903819, 2130903820, 2130903821, 
    2130903822, 2130903823, 2130903824, 2130903825, 2130903826, 
    2130903827, 2130903828, 2130903829, 2130903830, 2130903831, 
    2130903832, 2130903833, 2130903834, 2130903835, 2130903836, 
    2130903837, 2130903838, 2130903839, 2130903840, 2130903841, 
    2130903842, 2130903843, 2130903844, 2130903845, 2130903846, 
    2130903851, 2130903852, 2130903853, 2130903854, 2130903855, 
    2130903856, 2130903857, 2130903858, 2130903859, 2130903862, 
    2130903867, 2130903994, 2130903995, 2130904041, 2130904048, 
    2130904053, 2130904076, 2130904077, 2130904078, 2130904374, 
    2130904378, 2130904380, 2130904408
  };
  /**
   * Shares long runs with idsA2 but is not contained in it. For example, 16842965 to 16842969 are
   * here and not in idsA2.
   */
  public static final int[] idsB2 = new int[] {
    16842948, 16842965, 16842966, 16842967, 16842968, 
    16842969, 16842972, 16842996, 16842997, 16842998, 
    16842999, 16843000, 16843001, 16843002, 16843039, 
    16843040, 16843071, 16843072, 16843699, 16843700, 
    16843701, 16843702, 16843840, 16844091, 16844092, 
    2130903128, 2130903129, 2130903130, 2130903267, 2130903305, 
    2130903306, 2130903307, 2130903308, 2130903309, 2130903398, 
    2130903401, 2130903402, 2130903657, 2130903658, 2130903659, 
    2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 
    2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 
    2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 
    2130903793, 2130903801, 2130903802, 2130903803, 2130903804, 
    2130903805, 2130903806, 2130903807, 2130903808, 2130903809, 
    2130903810, 2130903811, 2130903812, 2130903813, 2130903814, 
    2130903815, 2130903816, 2130903817, 2130903818, 2130903819, 
    2130903820, 2130903821, 2130903822, 2130903823, 2130903824, 
    2130903825, 2130903826, 2130903827, 2130903828, 2130903829, 
    2130903830, 2130903831, 2130903832, 2130903833, 2130903834, 
    2130903835, 2130903836, 2130903837, 2130903838, 2130903839, 
    2130903840, 2130903841, 2130903842, 2130903843, 2130903844, 
    2130903845, 2130903846, 2130903851, 2130903852, 2130903853, 
    2130903854, 2130903855, 2130903856, 2130903857, 2130903858, 
    2130903859, 2130903862, 2130903863, 2130903867
  };
  public static final int[] idsC2 = new int[] {
    2130903404, 2130904052
  };
  /**
   * Is close to idsA2, but neither array contains the other. This one adds 16843189, 16843190,
   * 2130903040 and 2130903474. It omits 2130903819, 2130903842, 2130904076, 2130904077, 2130904374
   * and 2130904408, which idsA2 has.
   */
  public static final int[] idsD2 = new int[] {
    16842948, 16842960, 16842972, 16842996, 16842997, 
    16842999, 16843000, 16843001, 16843002, 16843039, 
    16843040, 16843071, 16843072, 16843189, 16843190, 
    16843551, 16843552, 16843553, 16843554, 16843555, 
    16843556, 16843557, 16843558, 16843559, 16843560, 
    16843701, 16843702, 16843770, 16843840, 2130903040, 
    2130903091, 2130903092, 2130903128, 2130903129, 2130903130, 
    2130903267, 2130903401, 2130903402, 2130903474, 2130903490, 
    2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 
    2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 
    2130903667, 2130903668, 2130903669, 2130903671, 2130903672, 
    2130903673, 2130903674, 2130903675, 2130903801, 2130903802, 
    2130903803, 2130903804, 2130903805, 2130903806, 2130903807, 
    2130903808, 2130903809, 2130903810, 2130903811, 2130903812, 
    2130903813, 2130903814, 2130903815, 2130903816, 2130903817, 
    2130903818, 2130903820, 2130903821, 2130903822, 2130903823, 
    2130903824, 2130903825, 2130903826, 2130903827, 2130903828, 
    2130903829, 2130903830, 2130903831, 2130903832, 2130903833, 
    2130903834, 2130903835, 2130903836, 2130903837, 2130903838, 
    2130903839, 2130903840, 2130903841, 2130903843, 2130903844, 
    2130903845, 2130903846, 2130903851, 2130903852, 2130903853, 
    2130903854, 2130903855, 2130903856, 2130903857, 2130903858, 
    2130903859, 2130903862, 2130903867, 2130903994, 2130903995, 
    2130904041, 2130904048, 2130904053, 2130904078, 2130904378, 
    2130904380
  };
  public static final int[] idsE2 = new int[] {
    2130903781, 2130904196
  };
  public static final int[] idsF2 = new int[] {
    16842931, 2130903796, 2130903797, 2130903798, 2130903847, 
    2130903860, 2130903861
  };
  /**
   * Holds 2130903451 to 2130903460 except 2130903457, which is in idsLowA. Its last entry,
   * 2130903957, stands apart from that run.
   */
  public static final int[] idsG2 = new int[] {
    2130903101, 2130903451, 2130903452, 2130903453, 2130903454, 
    2130903455, 2130903456, 2130903458, 2130903459, 2130903460, 
    2130903957
  };
  public static final int[] idsH2 = new int[] {
    2130903099, 2130903100, 2130903127, 2130903341, 2130903495, 
    2130903693, 2130904171, 2130904319
  };
  public static final int[] idsI2 = new int[] {
    2130903565
  };
  public static final int[] idsJ2 = new int[] {
    2130903332, 2130903565, 2130903599, 2130903706, 2130904155, 
    2130904159
  };
  public static final int[] idsK2 = new int[] {
    2130903131, 2130903132
  };
  /**
   * Has 17 entries. It contains the pair 2130903119 and 2130903120, which also forms the tail of
   * idsB8 and appears in idsK3 and idsLowS5.
   */
  public static final int[] idsN2 = new int[] {
    16842766, 2130903119, 2130903120, 2130903145, 2130903565, 
    2130903579, 2130903611, 2130903612, 2130903706, 2130903719, 
    2130903948, 2130904062, 2130904097, 2130904125, 2130904128, 
    2130904155, 2130904396
  };
  /**
   * Its only entry, 2130903131, is the first entry of idsK2. Although its name differs from idsD2
   * only by an underscore, the two arrays share no value and differ greatly in length.
   */
  public static final int[] idsD2_ = new int[] {
    2130903131
  };
  public static final int[] idsF2_ = new int[] {
    2130903771, 2130903872
  };
  /**
   * Holds seven consecutive values, so here a position equals the value minus 2130903678; for
   * example, 2130903681 is at position 3.
   */
  public static final int[] idsI2_ = new int[] {
    2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 
    2130903683, 2130903684
  };
  /**
   * 2130903686 appears here and also in idsB and idsN6.
   */
  public static final int[] idsJ2_ = new int[] {
    16844082, 16844083, 16844095, 16844143, 16844144, 
    2130903676, 2130903685, 2130903686, 2130903687, 2130904385
  };
  public static final int[] idsK2_ = new int[] {
    16843017, 16843264, 2130903689
  };
  public static final int[] idsO2 = new int[] {
    16842755, 16842960, 16842961
  };
  /**
   * Equals idsO2 without its middle entry 16842960, so the later positions shift by one: 16842961
   * is at position 2 in idsO2 and at position 1 here.
   */
  public static final int[] idsP2 = new int[] {
    16842755, 16842961
  };
  public static final int[] idsQ2 = new int[] {
    16843165, 16843166, 16843169, 16843170, 16843171, 
    16843172, 16843265, 16843275, 16844048, 16844049, 
    16844050, 16844051
  };
  public static final int[] idsR2 = new int[] {
    16843173, 16844052
  };
  public static final int[] idsS2 = new int[] {
    2130903089, 2130903142, 2130903163, 2130903420, 2130903448, 
    2130903734, 2130903735, 2130903736, 2130903737, 2130904024, 
    2130904103, 2130904104, 2130904105, 2130904410
  };
  public static final int[] idsT2 = new int[] {
    2130903896, 2130903897, 2130903898, 2130904026, 2130904028, 
    2130904029, 2130904032
  };
  public static final int[] idsU2 = new int[] {
    16843551, 16843552, 16843553, 16843554, 16843555, 
    16843556, 16843557, 16843558, 16843559, 16843560, 
    16843770, 16843840, 2130903450, 2130903692, 2130903994, 
    2130903996, 2130904374, 2130904378, 2130904380
  };
  /**
   * Has 21 entries and matches idsX2 through position 15 (2130904380). After that, this array
   * holds 2130904412 to 2130904416 while idsX2 holds 2130904411 to 2130904415. The same position
   * then gives values one apart, and because the lengths match, a bounds check cannot tell the
   * arrays apart.
   */
  public static final int[] idsV2 = new int[] {
    16843551, 16843554, 16843555, 16843556, 16843557, 
    16843558, 16843559, 16843560, 16843770, 16843840, 
    2130903450, 2130903692, 2130903994, 2130903996, 2130904378, 
    2130904380, 2130904412, 2130904413, 2130904414, 2130904415, 
    2130904416
  };
  public static final int[] idsW2 = new int[] {
    2130903450, 2130903490, 2130903692, 2130903779, 2130903996, 
    2130904041, 2130904043, 2130904044, 2130904045, 2130904046, 
    2130904165, 2130904378
  };
  public static final int[] idsX2 = new int[] {
    16843551, 16843554, 16843555, 16843556, 16843557, 
    16843558, 16843559, 16843560, 16843770, 16843840, 
    2130903450, 2130903692, 2130903994, 2130903996, 2130904378, 
    2130904380, 2130904411, 2130904412, 2130904413, 2130904414, 
    2130904415
  };
  public static final int[] idsY2 = new int[] {
    2130903692, 2130903996, 2130903997, 2130903998, 2130904012, 
    2130904014, 2130904015, 2130904382, 2130904383, 2130904384, 
    2130904405, 2130904406, 2130904407
  };
  /**
   * Has 75 entries, at positions 0 to 74. Its 2130903801-to-2130903846 block skips 2130903835,
   * which idsA2, idsB2 and idsU4 hold.
   */
  public static final int[] idsZ2 = new int[] {
    16842948, 16842996, 16842997, 16842999, 16843000, 
    16843001, 16843002, 16843701, 16843702, 2130903128, 
    2130903129, 2130903130, 2130903267, 2130903401, 2130903402, 
    2130903801, 2130903802, 2130903803, 2130903804, 2130903805, 
    2130903806, 2130903807, 2130903808, 2130903809, 2130903810, 
    2130903811, 2130903812, 2130903813, 2130903814, 2130903815, 
    2130903816, 2130903817, 2130903818, 2130903819, 2130903820, 
    2130903821, 2130903822, 2130903823, 2130903824, 2130903825, 
    2130903826, 2130903827, 2130903828, 2130903829, 2130903830, 
    2130903831, 2130903832, 2130903833, 2130903834, 2130903836, 
    2130903837, 2130903838, 2130903839, 2130903840, 2130903841, 
    2130903842, 2130903843, 2130903844, 2130903845, 2130903846, 
    2130903851, 2130903852, 2130903853, 2130903854, 2130903855, 
    2130903856, 2130903857, 2130903858, 2130903859, 2130903862, 
    2130903867, 2130903947, 2130903951, 2130903958, 2130903962
  };
  public static final int[] idsA3 = new int[] {
    16842927, 16842948, 16843046, 16843047, 16843048, 
    2130903479, 2130903484, 2130903954, 2130904154
  };
  public static final int[] idsB3 = new int[] {
    16842931, 16842996, 16842997, 16843137
  };
  public static final int[] idsC3 = new int[] {
    2130903738, 2130903742
  };
  public static final int[] idsD3 = new int[] {
    16843436, 16843437
  };
  public static final int[] idsE3 = new int[] {
    2130903112, 2130903113, 2130903114, 2130903115
  };
  public static final int[] idsF3 = new int[] {
    2130903906, 2130903907, 2130903908, 2130903909, 2130903910, 
    2130903911
  };
  public static final int[] idsG3 = new int[] {
    16843296, 2130904160, 2130904161
  };
  /**
   * After 16842964 come 16843191 to 16843194, the same four values that open idsR3.
   */
  public static final int[] idsK3 = new int[] {
    16842964, 16843191, 16843192, 16843193, 16843194, 
    16843237, 2130903119, 2130903120, 2130903428, 2130903565, 
    2130903720, 2130903722, 2130903723, 2130903724, 2130903726, 
    2130903727, 2130904097, 2130904125, 2130904128, 2130904199, 
    2130904200
  };
  public static final int[] idsE3_ = new int[] {
    2130903272, 2130904122, 2130904164
  };
  public static final int[] idsI3 = new int[] {
    16843277, 2130903464, 2130903465, 2130903466, 2130903467, 
    2130904009, 2130904083, 2130904428, 2130904429, 2130904430
  };
  public static final int[] idsR3 = new int[] {
    16843191, 16843192, 16843193, 16843194, 2130903752, 
    2130903764, 2130903765, 2130903772, 2130903773, 2130903777
  };
  /**
   * Holds 2130904193, the value that idsLowT passes over.
   */
  public static final int[] idsC4 = new int[] {
    16843237, 2130903251, 2130903274, 2130903276, 2130903277, 
    2130903278, 2130903279, 2130904097, 2130904125, 2130904128, 
    2130904193, 2130904199, 2130904200
  };
  public static final int[] idsD4 = new int[] {
    2130903176, 2130903266, 2130904397
  };
  public static final int[] idsH4 = new int[] {
    2130903480, 2130903482, 2130903483, 2130903485, 2130903787
  };
  /**
   * Equals idsD4 without its middle entry 2130903266. idsH5 holds only the shared last value,
   * 2130904397.
   */
  public static final int[] idsI4 = new int[] {
    2130903176, 2130904397
  };
  /**
   * This exact pair also appears together in idsT, idsLowR0, idsN2, idsK3, idsC4, idsP4, idsLowP5
   * and idsD6. idsM4 holds only 2130904125.
   */
  public static final int[] idsL4 = new int[] {
    2130904125, 2130904128
  };
  public static final int[] idsO4 = new int[] {
    16843958, 16844159, 2130903871
  };
  /**
   * Differs from idsO4 only in its first entry (16842804 instead of 16843958). Since both arrays
   * end with 16844159 and 2130903871, positions 1 and 2 agree between them.
   */
  public static final int[] idsS4 = new int[] {
    16842804, 16844159, 2130903871
  };
  public static final int[] idsW4 = new int[] {
    2130903320, 2130903780
  };
  public static final int[] idsX4 = new int[] {
    2130903891, 2130903893, 2130904003, 2130904208, 2130904339
  };
  /**
   * Its name differs from idsD4 only by an underscore, yet the two arrays share no entry.
   */
  public static final int[] idsD4_ = new int[] {
    16842766, 16842960, 16843156, 16843230, 16843231, 
    16843232
  };
  /**
   * Has 23 entries. It and idsI5 both start with 16842754.
   */
  public static final int[] idsE4 = new int[] {
    16842754, 16842766, 16842960, 16843014, 16843156, 
    16843230, 16843231, 16843233, 16843234, 16843235, 
    16843236, 16843237, 16843375, 2130903056, 2130903076, 
    2130903078, 2130903088, 2130903405, 2130903726, 2130903727, 
    2130904011, 2130904152, 2130904360
  };
  public static final int[] idsF4 = new int[] {
    16842926, 16843052, 16843053, 16843054, 16843055, 
    16843056, 16843057, 2130904061, 2130904201
  };
  public static final int[] idsG4 = new int[] {
    2130903965, 2130903966, 2130903967, 2130903968, 2130903969, 
    2130903970
  };
  /**
   * Its name differs from idsH4 only by an underscore, and the two arrays share no entry.
   */
  public static final int[] idsH4_ = new int[] {
    2130903091, 2130903092, 2130903490, 2130903993, 2130903995, 
    2130904041, 2130904076, 2130904077, 2130904078, 2130904378
  };
  public static final int[] idsI4_ = new int[] {
    2130904013, 2130904016
  };
  public static final int[] idsJ4 = new int[] {
    2130903097, 2130903449, 2130903793, 2130903971, 2130903994, 
    2130904156
  };
  public static final int[] idsK4 = new int[] {
    2130903468, 2130903794
  };
  public static final int[] idsL4_ = new int[] {
    2130904249, 2130904250, 2130904251
  };
  public static final int[] idsM4 = new int[] {
    16843093, 16843097, 16843173, 2130903895, 2130904125
  };
  public static final int[] idsN4 = new int[] {
    2130903119, 2130903565, 2130903750, 2130903751, 2130903756, 
    2130903757, 2130903761, 2130903762, 2130903763, 2130903775, 
    2130903776, 2130903777, 2130903785, 2130903955
  };
  public static final int[] idsO4_ = new int[] {
    2130903699, 2130903759, 2130903956, 2130904026, 2130904032
  };
  /**
   * Has 35 entries, at positions 0 to 34. 2130904125 and 2130904128 sit at positions 28 and 29.
   */
  public static final int[] idsP4 = new int[] {
    16842931, 16842964, 16842973, 16843039, 2130903148, 
    2130903482, 2130903483, 2130903501, 2130903565, 2130903699, 
    2130903751, 2130903753, 2130903755, 2130903756, 2130903757, 
    2130903758, 2130903763, 2130903764, 2130903765, 2130903766, 
    2130903767, 2130903768, 2130903769, 2130903770, 2130903774, 
    2130903777, 2130903778, 2130903955, 2130904125, 2130904128, 
    2130904202, 2130904203, 2130904204, 2130904205, 2130904361
  };
  public static final int[] idsQ4 = new int[] {
    2130903317, 2130904248
  };
  public static final int[] idsR4 = new int[] {
    2130903102, 2130903487, 2130903488, 2130903489, 2130903870, 
    2130903943, 2130903950, 2130903999, 2130904007, 2130904018, 
    2130904102, 2130904175, 2130904176, 2130904177, 2130904178, 
    2130904179, 2130904362, 2130904363, 2130904364
  };
  public static final int[] idsS4_ = new int[] {
    16843126, 16843465, 2130904023
  };
  public static final int[] idsT4 = new int[] {
    2130904190
  };
  public static final int[] idsU4 = new int[] {
    16842972, 16843551, 2130903835, 2130903994, 2130904408
  };
  /**
   * Its single entry, 2130903934, is also the middle entry of idsLowT1.
   */
  public static final int[] idsV4 = new int[] {
    2130903934
  };
  public static final int[] idsX4_ = new int[] {
    2130903960, 2130904399
  };
  public static final int[] idsY4 = new int[] {
    2130904025, 2130904031
  };
  public static final int[] idsZ4 = new int[] {
    16842948, 16842987, 16842993, 2130903613, 2130903614, 
    2130903615, 2130903616, 2130903617, 2130903795, 2130904096, 
    2130904170, 2130904182
  };
  public static final int[] idsLowA5 = new int[] {
    2130903746
  };
  public static final int[] idsLowB5 = new int[] {
    2130903138
  };
  public static final int[] idsLowD5 = new int[] {
    16842970, 16843039, 16843296, 16843364, 2130903322, 
    2130903382, 2130903469, 2130903695, 2130903728, 2130903792, 
    2130904079, 2130904080, 2130904116, 2130904117, 2130904206, 
    2130904215, 2130904409
  };
  public static final int[] idsLowE5 = new int[] {
    2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 
    2130903429, 2130903430, 2130903431, 2130903432, 2130903433
  };
  public static final int[] idsLowP5 = new int[] {
    2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 
    2130903417, 2130903418, 2130904125, 2130904128, 2130904199, 
    2130904200
  };
  /**
   * idsQ holds 2130904366, 2130904369 and 2130904371, while this array holds 2130904366 to
   * 2130904368 and 2130904370. Only 2130904366 is common to both.
   */
  public static final int[] idsLowQ5 = new int[] {
    16842766, 16842788, 16843078, 16843486, 16843487, 
    2130903696, 2130903697, 2130903783, 2130903784, 2130904321, 
    2130904322, 2130904323, 2130904324, 2130904325, 2130904329, 
    2130904330, 2130904331, 2130904335, 2130904366, 2130904367, 
    2130904368, 2130904370
  };
  public static final int[] idsLowR5 = new int[] {
    2130904167, 2130904168, 2130904169
  };
  public static final int[] idsLowS5 = new int[] {
    16843039, 2130903077, 2130903094, 2130903116, 2130903119, 
    2130903120, 2130903565, 2130903944
  };
  /**
   * 2130904056 also appears in idsLowA and idsV7.
   */
  public static final int[] idsB5 = new int[] {
    16842930, 16843126, 16843131, 16843362, 2130904056
  };
  public static final int[] idsC5 = new int[] {
    16842960, 2130903403
  };
  public static final int[] idsD5 = new int[] {
    16843036, 16843156, 16843157, 16843158, 16843532, 
    16843533
  };
  public static final int[] idsE5 = new int[] {
    16843161
  };
  public static final int[] idsF5 = new int[] {
    2130903470
  };
  public static final int[] idsG5 = new int[] {
    16843044, 16843045, 16843074, 2130904157, 2130904174, 
    2130904216, 2130904217, 2130904219, 2130904326, 2130904327, 
    2130904328, 2130904365, 2130904372, 2130904373
  };
  public static final int[] idsH5 = new int[] {
    2130904397
  };
  public static final int[] idsI5 = new int[] {
    16842754, 16842994, 16843087
  };
  /**
   * Has 26 entries drawn from 2130904220 to 2130904247, without 2130904242 and 2130904244. Up to
   * position 21 (2130904241), a position equals the value minus 2130904220. From position 22
   * (2130904243) onward that offset no longer holds.
   */
  public static final int[] idsM5 = new int[] {
    2130904220, 2130904221, 2130904222, 2130904223, 2130904224, 
    2130904225, 2130904226, 2130904227, 2130904228, 2130904229, 
    2130904230, 2130904231, 2130904232, 2130904233, 2130904234, 
    2130904235, 2130904236, 2130904237, 2130904238, 2130904239, 
    2130904240, 2130904241, 2130904243, 2130904245, 2130904246, 
    2130904247
  };
  public static final int[] idsN6 = new int[] {
    16842901, 16842902, 16842903, 16842904, 16842906, 
    16842907, 16843105, 16843106, 16843107, 16843108, 
    16843692, 16844165, 2130903677, 2130903686, 2130904252, 
    2130904307
  };
  public static final int[] idsB6 = new int[] {
    2130904302
  };
  /**
   * Opens with 16842766, the same first entry as idsN2, idsD4_ and idsLowQ5. It ends with the
   * consecutive values 2130904212 to 2130904214.
   */
  public static final int[] idsD6 = new int[] {
    16842766, 16842906, 16843039, 16843071, 16843088, 
    16843095, 16843098, 2130903152, 2130903153, 2130903154, 
    2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 
    2130903160, 2130903161, 2130903162, 2130903434, 2130903435, 
    2130903436, 2130903437, 2130903438, 2130903439, 2130903571, 
    2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 
    2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 
    2130903586, 2130903587, 2130903590, 2130903701, 2130903702, 
    2130903703, 2130903704, 2130903709, 2130903710, 2130903712, 
    2130903713, 2130904036, 2130904037, 2130904038, 2130904039, 
    2130904040, 2130904049, 2130904050, 2130904051, 2130904058, 
    2130904059, 2130904060, 2130904125, 2130904128, 2130904185, 
    2130904186, 2130904187, 2130904188, 2130904189, 2130904212, 
    2130904213, 2130904214
  };
  public static final int[] idsR7 = new int[] {
    16842804, 2130903577, 2130903578
  };
  /**
   * Has 30 entries, at positions 0 to 29. 2130903406 to 2130903411 occupy positions 5 to 10 here,
   * against 3 to 8 in idsLowA.
   */
  public static final int[] idsV7 = new int[] {
    16842927, 16843072, 2130903170, 2130903330, 2130903331, 
    2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 
    2130903411, 2130903890, 2130903892, 2130903945, 2130903955, 
    2130904001, 2130904002, 2130904056, 2130904207, 2130904209, 
    2130904210, 2130904338, 2130904342, 2130904343, 2130904344, 
    2130904345, 2130904346, 2130904347, 2130904349, 2130904350
  };
  /**
   * Has eight entries: seven in the lower band, with the single upper-band value 2130903119 last.
   */
  public static final int[] idsW7 = new int[] {
    16842804, 16842904, 16842965, 16842998, 16843071, 
    16843072, 16843087, 2130903119
  };
  /**
   * Equals idsU2 positions 1 to 11 (dropping its first entry, 16843551), followed by 2130904374.
   */
  public static final int[] idsX7 = new int[] {
    16843552, 16843553, 16843554, 16843555, 16843556, 
    16843557, 16843558, 16843559, 16843560, 16843770, 
    16843840, 2130904374
  };
  public static final int[] idsY7 = new int[] {
    16842960, 2130903109, 2130903399, 2130903400, 2130903505, 
    2130903794, 2130903991, 2130904041, 2130904183, 2130904377, 
    2130904379
  };
  /**
   * Begins with 2130903403, which is also the second entry of idsC5.
   */
  public static final int[] idsZ7 = new int[] {
    2130903403, 2130904092, 2130904093, 2130904094, 2130904095
  };
  public static final int[] idsA8 = new int[] {
    16842752, 16842970, 2130904027, 2130904030, 2130904317
  };
  public static final int[] idsB8 = new int[] {
    16842964, 2130903119, 2130903120
  };
  /**
   * Its single entry, 16842948, is the first entry of idsA2, idsB2, idsD2, idsZ2 and idsZ4.
   */
  public static final int[] idsC8 = new int[] {
    16842948
  };
  /**
   * Shares 16842994 with idsLowG and idsI5. Its first entry, 16842960, also appears in idsLowI,
   * idsO2 and idsC5.
   */
  public static final int[] idsD8 = new int[] {
    16842960, 16842994, 16842995
  };
}
