// Stand-in for instr.instr_stmt, the outside statement instrumenter that the Step2.cmd written by
// JGuitarInstrumentor runs in the copy folder: java instr.instr_stmt A.java B.java
// It puts "_prof.prof.cnt[k]++;" in front of each line that starts a simple statement in a method,
// constructor or initializer body, and writes _prof/prof.java with the tables cnt, files and lns
// and a write() that hands them to ProfData (Step3 keeps the tables and replaces write()).
// The rule is one of braces and line ends, not a parser: a line gets a counter when the code before
// it ends in ';', '{' or '}' (or a case label) outside parentheses, inside a code block, and the
// line does not start a compound statement, else, catch, finally, a case label or super(/this(.
package instr;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

public class instr_stmt {
	private static final int TYPE = 0, CODE = 1, DATA = 2;
	private static final Pattern NOT_SIMPLE = Pattern.compile(
		"(if|else|for|while|do|switch|try|catch|finally|synchronized|case|default)\\b.*|(super|this)\\s*\\(.*|[^\\w$(+-].*|");
	private static final Pattern TYPE_HEAD = Pattern.compile("(?s)(.*[^.\\w])?(class|interface|enum)\\b.*");
	private static final Pattern NEW_HEAD = Pattern.compile("(?s)(.*[^\\w$])?new\\s+[\\w$.<>,?\\s]+");

	private static int k = 0;
	private static List<String> files = new ArrayList<String>();
	private static StringBuilder lns = new StringBuilder();

	public static void main(String[] args) throws IOException
	{
		for (int f = 0; f < args.length; f++)
			instrument(args[f]);
		new File("_prof").mkdir();
		PrintWriter out = new PrintWriter("_prof" + File.separator + "prof.java");
		out.println("package _prof;\n\nimport instr.ProfData;\n\npublic class prof\n{\n public static prof x = new prof();");
		out.println(" public static int[] cnt = new int[" + k + "];\n\tpublic final static String[] files = {");
		for (int f = 0; f < files.size(); f++)
			out.println("\t\t\"" + files.get(f) + "\",");
		out.println("\t};\n\tpublic final static int[] lns = {" + lns + "};");
		out.println("\tpublic static void write()\n\t{ new ProfData(files,lns,cnt,true).writeOut(\"test.out\",true);\n\t}\n}");
		out.close();
	}

	// Adds the counters to one file in place; lns gets each counter's line, negated for the file's
	// first, which also adds the file to files.
	private static void instrument(String name) throws IOException
	{
		Path file = Paths.get(name);
		List<String> lines = Files.readAllLines(file, StandardCharsets.ISO_8859_1);
		Stack<int[]> blocks = new Stack<int[]>(); // {kind, parentheses open outside the block}
		StringBuilder head = new StringBuilder(); // code since the last ';', '{' or '}'
		int paren = 0, first = k;
		char last = ';';
		boolean comment = false;
		for (int n = 0; n < lines.size(); n++)
		{
			String s = lines.get(n), t = s.trim();
			boolean ends = last == ';' || last == '{' || last == '}'
				|| last == ':' && head.toString().trim().matches("(case|default)\\b.*");
			if (!comment && !blocks.isEmpty() && blocks.peek()[0] == CODE && paren == 0 && ends
				&& !NOT_SIMPLE.matcher(t).matches())
			{
				int at = s.indexOf(t);
				lines.set(n, s.substring(0, at) + "_prof.prof.cnt[" + k + "]++;" + t);
				lns.append((k == first ? -(n + 1) : n + 1) + ", ");
				if (k == first)
					files.add(name);
				k++;
			}
			for (int i = 0; i < s.length(); i++)
			{
				char c = s.charAt(i);
				if (s.startsWith(comment ? "*/" : "/*", i))
				{
					comment = !comment;
					i++;
				}
				else if (comment)
					continue;
				else if (s.startsWith("//", i))
					break;
				else if (c == '"' || c == '\'')
				{
					for (i++; i < s.length() && s.charAt(i) != c; i++)
						if (s.charAt(i) == '\\')
							i++;
					last = c;
				}
				else if (c == '{')
				{
					blocks.push(new int[] {kind(head.toString().trim(), blocks.isEmpty() ? TYPE : blocks.peek()[0]), paren});
					paren = 0;
					head.setLength(0);
					last = c;
				}
				else if (c == '}' || c == ';' && paren == 0)
				{
					if (c == '}' && !blocks.isEmpty())
						paren = blocks.pop()[1];
					head.setLength(0);
					last = c;
				}
				else
				{
					paren += c == '(' ? 1 : c == ')' ? -1 : 0;
					head.append(c);
					last = Character.isWhitespace(c) ? last : c;
				}
			}
			head.append(' ');
		}
		Files.write(file, lines, StandardCharsets.ISO_8859_1);
	}

	// What a '{' opens, from the code before it: a class body, an array's values or a block of code.
	private static int kind(String h, int outer)
	{
		if (outer == DATA || h.endsWith("=") || h.endsWith("]") || h.endsWith("(") || h.endsWith(","))
			return DATA;
		if (TYPE_HEAD.matcher(h).matches())
			return TYPE;
		int depth = 0, i = h.length() - 1;
		if (!h.endsWith(")"))
			return CODE;
		for (; i >= 0; i--)
		{
			depth += h.charAt(i) == ')' ? 1 : h.charAt(i) == '(' ? -1 : 0;
			if (depth == 0)
				break;
		}
		// new X(...) { opens an anonymous class body
		return i > 0 && NEW_HEAD.matcher(h.substring(0, i)).matches() ? TYPE : CODE;
	}
}
