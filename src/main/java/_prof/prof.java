package _prof;

import instr.ProfData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Profiling helper. The counts in cnt, the file names in files and the line table lns are handed
 * together to ProfData by write.
 */
public class prof
{
 public static prof x = new prof();
 /**
  * Shared counters. write passes them unchanged to ProfData alongside files and lns.
  */
 public static int[] cnt = new int[1208];
	public final static String[] files = {
		"ChangeFontDialog.java",
		"FindDialog.java",
		"GoToDialog.java",
		"OpenList.java",
		"ReplaceDialog.java",
		"TwoContentArea.java",
		"TwoMenus.java",
		"TwoPad.java",
		"TwoStyledDocument.java",
	};
	/**
	 * Holds nine negative entries, the same number as the names in files. Repeated values such as
	 * 116, 116 are kept as they are. Edits to files or lns need to keep the two in step.
	 */
	public final static int[] lns = {
		-24, 26, 27, 31, 33, 35, 37, 38, 39, 40, 42, 43, 44, 46, 47, 48, 49, 50, 51,
		52, 54, 55, 56, 58, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 71, 72, 73,
		74, 75, 76, 77, 80, 81, 83, 84, 85, 86, 87, 90, 91, 92, 93, 95, 96,
		97, 99, 100, 101, 104, 105, 107, 108, 109, 112, 113, 116, 116, 118, 120, 121,
		122, 123, 124, 125, 126, 126, 127, 130, 131, 132, 133, 133, 134, 135, 136, 137,
		138, 140, 141, 143, -14, 16, 17, 18, 20, 21, 22, 23, 24, 25, 26,
		27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
		41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54,
		54, 56, 57, 59, 60, 61, 61, 62, 63, 64, 65, 66, 67, 68,
		69, -12, 14, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 26,
		27, 28, 29, 30, 31, 32, 32, 34, 34, 35, 36, 38, 39, 40,
		40, 41, 42, 43, 44, 45, 46, 47, 48, -28, 29, 30, 31, 32,
		33, 34, 35, 36, 37, 38, 39, 42, 43, 44, 47, 47, 49, 50,
		53, 54, 55, 57, 60, 61, 62, 63, 66, 67, 68, 69, 70, 71,
		72, 73, 78, 79, 82, 83, 84, 85, 86, 87, 88, 89, 93, 94,
		95, 96, 97, 98, 99, 100, 104, 105, 106, 107, 108, 109, 110, 111,
		115, 116, 117, 118, 119, 120, 121, 123, 124, 125, 126, 127, 128, 129,
		-14, 16, 17, 18, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
		30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43,
		44, 45, 46, 47, 47, 49, 50, 52, 53, 54, 54, 56, 57, 59,
		60, 61, 61, 63, 65, 66, 67, 67, 68, 69, 70, 71, 72, 73,
		74, 75, -32, 34, 35, 36, 37, 38, 39, 41, 45, 47, 48, 50,
		52, 52, 53, 56, 58, 59, 60, 61, 62, 62, 63, 64, 65, 65,
		66, 67, 68, 70, 70, 71, 71, 72, 72, 74, 75, 78, 80, 81,
		83, 84, 86, 86, 87, 89, 91, 92, 93, 95, 98, 99, 101, 101,
		102, 104, 106, 107, 108, 110, 113, 115, 115, 116, 118, 120, 121, 122,
		124, 127, 128, 130, 131, 133, 134, 135, 137, 138, 139, 140, 141, 142,
		145, 147, 149, 150, 151, 152, 153, 155, 157, 158, 159, 160, 162, 164,
		165, 166, 167, 171, 173, 174, 175, 176, 177, 181, 182, 183, 184, 190,
		191, 192, 194, 195, 196, 196, 197, 198, 199, 199, 200, 201, 202, 204,
		204, 205, 205, 206, 206, 208, 209, 212, 214, 215, 218, 220, 222, 223,
		225, 225, 226, 228, 230, 231, 232, 234, 237, 238, 240, 240, 241, 243,
		245, 246, 247, 249, 252, 254, 254, 255, 257, 259, 260, 261, 263, 266,
		267, 269, 270, 272, 273, 274, 276, 277, 278, 279, 280, 281, 283, 285,
		286, 287, 289, 290, 294, 296, 298, 299, 300, 302, 304, 305, 306, 310,
		311, 312, 313, 314, 315, 320, 321, 322, 323, 325, 326, 327, 328, 336,
		338, 339, 340, 341, 342, 345, 347, 348, 349, 351, 352, 354, 355, 356,
		357, 360, 362, 364, 365, 366, 367, 368, 369, 370, 372, 376, 376, 378,
		378, 380, 381, 381, 384, 384, 386, 387, 387, 394, 396, 397, 398, 399,
		400, 411, 413, 414, 415, 416, 417, 419, 419, 420, 420, 421, 421, 422,
		422, 423, 425, 427, 428, 429, 430, 431, 432, 433, 434, 435, 437, 437,
		438, 438, 439, 441, 441, 442, 444, 446, 448, 449, 450, 451, 451, 453,
		455, 456, 456, 460, 461, 463, 464, 466, 467, 468, 469, 470, 471, 472,
		474, 476, 477, 479, 480, 481, 482, 484, 486, 487, 488, 489, 491, 492,
		493, 495, 502, 504, 505, 506, 507, 509, 510, 511, 512, 514, 515, 517,
		519, 519, 520, 521, 523, 524, 525, 528, 530, 532, 533, 534, 536, 538,
		539, 539, 540, 540, 541, 543, 545, 547, 548, 551, 552, 554, 556, 557,
		559, 560, 566, 568, 569, 570, 573, 575, 576, 578, 578, 579, 581, 583,
		584, 585, 587, 590, 592, 593, 595, 596, 597, 601, 602, 605, 609, 611,
		612, 614, 614, 615, 617, 617, 618, 621, 623, 624, 625, 630, 630, 631,
		631, 632, 634, 634, 635, 637, 638, 641, 641, 642, 644, 645, 648, 650,
		651, 653, 656, 658, 659, 661, -16, 18, 19, 21, 22, 25, 27, 30,
		31, 33, 34, 35, 36, 36, 38, 39, 41, 43, 44, 45, 46, 46, 48,
		49, 51, 53, 54, 55, 56, 56, 57, 58, 60, 61, 62, 62, 63, 64,
		66, 68, 69, 70, 70, 71, 72, 74, 75, 76, 77, 77, 79, 81, 82,
		83, 84, 85, 89, 90, 93, 95, 97, 98, 99, 100, 100, 101, 102, 103,
		105, 106, 108, 109, 110, 111, 112, 113, 115, 116, 117, 118, 119, 120,
		122, 124, 125, 126, 127, 128, 128, 129, 130, 132, 133, 134, 135, 136,
		136, 137, 138, 140, 141, 142, 143, 144, 144, 145, 146, 148, 149, 150,
		151, 152, 152, 153, 154, 156, 158, 159, 160, 161, 161, 162, 163, 165,
		166, 167, 168, 169, 169, 171, 172, 174, 175, 177, 178, 179, 180, 180,
		181, 182, 184, 185, 186, 187, 187, 188, 189, 191, 193, 194, 195, 196,
		196, 197, 198, 200, 201, 202, 203, 203, 204, 205, 207, 208, 209, 209,
		210, 211, 212, 214, 216, 217, 218, 219, 220, 221, 223, 225, 226, 227,
		228, 229, 230, 232, 234, 235, 236, 237, 237, 238, 239, 240, 240, 241,
		242, 245, 247, 248, 250, 251, 252, 253, 254, 254, 255, 256, 258, 259,
		260, 260, 262, 263, 264, 266, 267, 267, 268, 269, 269, 271, 273, 275,
		276, 277, 278, 279, 280, 281, 282, 282, 283, 284, 285, 286, 287, 288,
		289, 289, 290, 291, 292, 293, 294, 295, 296, 296, 297, 298, 299, 300,
		301, 303, 304, 305, 307, 310, 311, 313, 314, 316, 317, 321, 323, 324,
		326, 327, 328, 328, 330, 331, 332, 334, 337, 338, 339, 340, 341, 343,
		344, 345, 346, 348, 349, 350, 351, 352, 353, 354, 354, 355, 356, 357,
		358, 359, 360, 362, 363, 365, 368, 370, 373, 374, 375, 376, 377, 379,
		380, 381, 382, 383, 385, 387, 388, 389, 390, 390, 391, 392, 394, 395,
		396, 397, 397, 398, 399, 401, 402, 403, 404, 404, 405, 406, 408, 409,
		410, 411, 411, 412, 413, 415, 417, 418, 419, 420, 421, 422, 423, 424,
		424, 425, 426, 427, 428, 429, 430, 431, 431, 432, 433, 434, 435, 436,
		437, 438, 438, 439, 440, 441, 442, 444, 446, 447, 448, 448, 449, 450,
		452, 453, 454, 454, 455, 456, 458, 459, 460, 460, 461, 462, 464, 466,
		467, 468, 470, 471, 472, 473, 473, 474, 475, 476, 476, 477, 478, 479,
		482, 483, 485, 486, 488, 489, 493, -10, 12, 13, 14, 16, 20, 25,
		27, 30, 31, 31, 31, 34, 35, 36, 37, 38, 39, 40, 43, 44,
		48, 48, 50, 52, 54, 55, 56, 57, 57, -6, 6, 7, 7, 8, 8,
		9, 11, 12, 14, 15, 15, 15, 16, 16, 17, 19, 21, 39, 40,
		41, 42, 43, 45, 46, 47, 48, 49, 50, 53};
	// Writes the collected line counts to test<N>.out, N being read from numbers.txt.
	public static void write()
	{ ProfData prof=new ProfData(files,lns,cnt,true);
	  // Read the run number before writing. If numbers.txt is missing or unreadable this is 0.
	  int number=getNumber();
	  // Reaching this line means the file name was taken from the number just read.
	  prof.writeOut("test"+number+".out",true); 
	  // Bumps numbers.txt only after the output is written, so the next run gets the next name. If
	  // numbers.txt does not exist, this also fails and nothing creates the file. Every such run
	  // then writes test0.out again.
	  updateNumber();
	}
  public static int getNumber() {
      try {
		File file = new File("numbers.txt");
		FileReader fileReader = new FileReader(file);
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		// Only the first line is read. A missing file, an empty file (readLine gives null) or a
		// non-integer first line all throw. Each of these ends in the catch and gives 0.
		int numb=Integer.parseInt(bufferedReader.readLine());
		fileReader.close();
		return numb;
    } catch (Exception ex) {
      System.out.println("prb reading file: "+ex);
      return 0;
    }
 }
  public static void updateNumber() {
    try {
		File file = new File("numbers.txt");
		FileReader fileReader = new FileReader(file);
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		// Re-reads the number rather than taking it from getNumber. The value written is whatever
		// is on disk now, plus one.
		int numb=Integer.parseInt(bufferedReader.readLine());
		// The reader is closed before the FileWriter below opens the same file. That writer
		// truncates the file on open.
		fileReader.close();
		FileWriter Writer = new FileWriter("numbers.txt");
		PrintWriter writer = new PrintWriter(Writer);
		// Writes the new number as the only line, which is what getNumber's readLine expects.
		writer.println(numb+1);
		Writer.close();
    } catch (Exception ex) {
      System.out.println("prb writing to file: "+ex);
    }
 }
}
