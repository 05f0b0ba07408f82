/*
 * Holds lookup tables that turn the constants of four enums, PleiadsMedia.TYPE, Answer.TYPE,
 * Pool.TYPE and Brick.TYPE, into small fixed case numbers for switch statements. Each table is
 * indexed by ordinal and filled once in the static initializer; a slot not assigned keeps 0, which
 * matches no case.
 */
package evdarix.milibrisreader;

import fr.fenbelix.pleiads.data.model.Answer;
import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fenbelix.pleiads.data.model.Pool;

/**
 * All state is static; the class is never needed as an instance.
 */
public abstract class SwitchMaps
{
    /**
     * Sized by values() so every ordinal has a slot; TEXT, IMAGE and VIDEO map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$fr$fenbelix$pleiads$data$model$PleiadsMedia$TYPE = new int[PleiadsMedia.TYPE.values().length];
    public static final int[] $SwitchMap$fr$fenbelix$pleiads$data$model$Answer$TYPE;
    public static final int[] $SwitchMap$fr$fenbelix$pleiads$data$model$Pool$TYPE;
    public static final int[] $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE;

    /**
     * Each assignment sits in its own try so that a constant absent from the enum loaded at run
     * time throws NoSuchFieldError only for that entry, which stays 0 while the rest are filled.
     */
    static
    {
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$PleiadsMedia$TYPE[PleiadsMedia.TYPE.TEXT.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$PleiadsMedia$TYPE[PleiadsMedia.TYPE.IMAGE.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$PleiadsMedia$TYPE[PleiadsMedia.TYPE.VIDEO.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        // Answer.TYPE: TEXT 1, NUMBER 2, MAIL 3.
        $SwitchMap$fr$fenbelix$pleiads$data$model$Answer$TYPE = new int[Answer.TYPE.values().length];
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Answer$TYPE[Answer.TYPE.TEXT.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Answer$TYPE[Answer.TYPE.NUMBER.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Answer$TYPE[Answer.TYPE.MAIL.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        // Pool.TYPE: TEXT 1, CHECKBOX 2, TICKER 3.
        $SwitchMap$fr$fenbelix$pleiads$data$model$Pool$TYPE = new int[Pool.TYPE.values().length];
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Pool$TYPE[Pool.TYPE.TEXT.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Pool$TYPE[Pool.TYPE.CHECKBOX.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Pool$TYPE[Pool.TYPE.TICKER.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        // Brick.TYPE takes 1 to 13, from BUTTON through TEXT, in the order written below.
        $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE = new int[Brick.TYPE.values().length];
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.BUTTON.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.POOL.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // Example: if IMAGE had ordinal 2, index 2 would hold 3, so a switch on this table
            // sees case 3 whatever the ordinal is.
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.IMAGE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.DIAPORAMA_ICONS.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.MAGIC_BALL.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.FLIP.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.PANORAMA.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.CARROUSEL.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.CUBE.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.VIDEO.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.GRID.ordinal()] = 11;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.DECISION_TREE.ordinal()] = 12;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$fr$fenbelix$pleiads$data$model$Brick$TYPE[Brick.TYPE.TEXT.ordinal()] = 13;
        }
        catch (NoSuchFieldError e) {}
    }

    /**
     * No instance state; the constructor does nothing.
     */
    public SwitchMaps ()
    {
    }
}
