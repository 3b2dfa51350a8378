/*
 * Builds an AATree from the command-line arguments, mapping each argument to its index. It then
 * prints the map, its size, its keys, the smallest and largest keys, the keys just below and above
 * the first argument, and the result of removing that argument.
 */
import es.upm.aedlib.tree.AATree;

/*
 * Puts each argument as a key (its value: the argument's position), shows the
 * map, then removes the first argument and shows the map again.
 * Run: java -cp target/classes examples/AATreeExample.java 5 3 8 1
 */
public class AATreeExample {

	public static void main(String[] args) {
		// With no arguments there is no first key to query, so the program prints usage and stops.
		if (args.length == 0) {
			System.out.println("usage: java -cp target/classes examples/AATreeExample.java KEY...");
			return;
		}
		AATree<String, Integer> map = new AATree<>();
		for (int i = 0; i < args.length; i++) {
			// A repeated argument replaces the earlier index, so for 5 3 5 the key 5 maps to 2 and
			// the size is 2.
			map.put(args[i], i);
		}
		String first = args[0];
		System.out.println("map:       " + map);
		System.out.println("size:      " + map.size());
		System.out.print("keys:     ");
		for (String key : map.keys()) {
			System.out.print(" " + key);
		}
		System.out.println();
		System.out.println("firstKey:  " + map.firstKey());
		System.out.println("lastKey:   " + map.lastKey());
		System.out.println("lowerKey(" + first + "):  " + map.lowerKey(first));
		System.out.println("higherKey(" + first + "): " + map.higherKey(first));
		System.out.println("remove(" + first + "):    " + map.remove(first));
		System.out.println("map:       " + map);
	}
}
