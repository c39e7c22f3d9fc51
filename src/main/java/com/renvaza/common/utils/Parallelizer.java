/*
 * Runs an action over a list of items on a fixed pool of worker threads, giving each worker one
 * contiguous slice of the list and collecting each item's thrown error in a map keyed by that
 * item. Each execute call overwrites the timing fields. The tree helpers gather TreeNode
 * descendants into lists by depth. executeBottomUp runs the deepest level first, each level
 * through a new default Parallelizer, so a level starts only after the level below it has
 * finished.
 */
package com.renvaza.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.swing.tree.TreeNode;

public class Parallelizer<T>
{
  private ThreadFactory threadFactory;
  private int numWorkers;
  private long cpuTime;
  private long elapsedTime;

  public static interface Runnable<T_RUN>
  {
    public void run(T_RUN item) throws Exception;
  }

  public Parallelizer()
  {
    this(Runtime.getRuntime().availableProcessors());
  }

  public Parallelizer(int numWorkers)
  {
    this.numWorkers = numWorkers;
    this.threadFactory = new ThreadFactory()
    {
      private int count = 0;

      @Override
      public Thread newThread(java.lang.Runnable r)
      {
        // Threads are named with a running counter, for example Parallelizer-0 and Parallelizer-1.
        return new Thread(r, "Parallelizer-" + count++);
      }
    };
  }

  public int getNumWorkers()
  {
    return numWorkers;
  }

  /**
   * @return In milliseconds total CPU time needed for the last executed task. 
   */
  public long getCpuTime()
  {
    return cpuTime;
  }

  /**
   * @return In milliseconds total elapsed time needed for the last executed task.
   */
  public long getElapsedTime()
  {
    return elapsedTime;
  }

  public Map<T, Throwable> execute(List<T> objects, Runnable<T> action)
  {
    // Written to by all worker threads
    final Map<T, Throwable> exceptions = Collections.synchronizedMap(new HashMap<>());

    ExecutorService threadPool = Executors.newFixedThreadPool(numWorkers, threadFactory);

    List<Callable<T>> callables = new ArrayList<>();

    // A one-element array lets the anonymous callables add to a shared total; each addition is
    // made inside the synchronized block.
    long[] taskTime = { 0 };

    long start = System.currentTimeMillis();

    elapsedTime = 0;
    cpuTime = 0;

    // Each worker takes offset items, and the last worker also takes the remainder; for example 10
    // items and 4 workers give offset 2 and slices [0,2), [2,4), [4,6) and [6,10). With fewer
    // items than workers, offset is 0 and the last worker processes all of them.
    int offset = objects.size() / numWorkers;
    for (int i = 0; i < numWorkers; i++)
    {
      final int startIdx = i * offset;
      int end = startIdx + offset;

      if (i == numWorkers - 1)
      {
        end = objects.size();
      }
      final int endIdx = end;

      Callable<T> c = new Callable<T>()
      {
        @Override
        public T call()
        {
          long start = System.currentTimeMillis();

          for (int l = startIdx; l < endIdx; l++)
          {
            try
            {
              action.run(objects.get(l));
            }
            catch (Throwable th)
            {
              // A failing item is recorded and the worker continues with the next item; an item
              // that appears twice keeps only its last error.
              exceptions.put(objects.get(l), th);
            }
          }

          long duration = System.currentTimeMillis() - start;
          synchronized (taskTime)
          {
            taskTime[0] += duration;
          }
          return null;
        }
      };

      callables.add(c);
    }

    try
    {
      // invokeAll blocks until every callable has finished, so the map is complete when it is
      // returned.
      threadPool.invokeAll(callables);
    }
    catch (InterruptedException ex)
    {
      ex.printStackTrace();
      return null;
    }
    finally
    {
      // The finally block runs even on interruption. cpuTime sums the elapsed milliseconds of the
      // workers, so it can exceed elapsedTime when several workers run at once.
      cpuTime = taskTime[0];

      elapsedTime = System.currentTimeMillis() - start;

      threadPool.shutdown();
    }

    return exceptions;
  }

  public static <T_NODE extends TreeNode> Map<T_NODE, Throwable> executeBottomUp(T_NODE root, Runnable<T_NODE> action)
  {
    List<List<T_NODE>> levels = new ArrayList<>();
    Map<T_NODE, Throwable> exceptions = new HashMap<>();

    collectObjects(root, levels, 0);

    for (int i = levels.size() - 1; i >= 0; i--)
    {
      List<T_NODE> nodes = levels.get(i);

      Map<T_NODE, Throwable> ex = new Parallelizer<T_NODE>().execute(nodes, action);

      exceptions.putAll(ex);
    }

    return exceptions;
  }

  public static <T_NODE extends TreeNode> List<List<T_NODE>> collectObjectsHierarchical(T_NODE root)
  {
    List<List<T_NODE>> levels = new ArrayList<>();
    collectObjects(root, levels, 0);
    return levels;
  }

  public static <T_NODE extends TreeNode> List<T_NODE> collectObjectsFlat(T_NODE root)
  {
    List<List<T_NODE>> levels = new ArrayList<>();
    collectObjects(root, levels, 0);

    List<T_NODE> flatNodes = new ArrayList<>();

    for (List<T_NODE> level : levels)
    {
      flatNodes.addAll(level);
    }

    return flatNodes;
  }

  private static <T_NODE extends TreeNode> void collectObjects(T_NODE root, List<List<T_NODE>> levels, int level)
  {
    List<T_NODE> nodes;

    try
    {
      // A depth is first reached only through its parent, so appending a new list here keeps each
      // list's index equal to its depth.
      nodes = levels.get(level);
    }
    catch (IndexOutOfBoundsException aex)
    {
      nodes = new ArrayList<>();
      levels.add(nodes);
    }

    int l = root.getChildCount();
    for (int i = 0; i < l; i++)
    {
      @SuppressWarnings("unchecked")
      T_NODE child = (T_NODE)root.getChildAt(i);

      collectObjects(child, levels, level + 1);
    }

    // Adding the node after its children gives a post-order sequence within each level, with the
    // root alone at level 0.
    nodes.add(root);
  }
}
