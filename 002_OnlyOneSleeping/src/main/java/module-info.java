/**
 * Names the module and requires the Spigot API module alongside java.base.
 */
module OnlyOneSleeping {
    requires spigot;
    requires java.base;
}
