/*
 * Mutable holder for a single int counter that starts at zero.
 */
package obfuscated;

final class CounterHolder
{
    int counter;

    CounterHolder()
    {
        super();
        this.counter = 0;
    }
}
