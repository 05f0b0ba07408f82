/*
 * Maps each GazetteSlideType to a dense case number from 1 to 7, indexed by the constant's
 * ordinal, so a switch over slide types can branch on a plain int.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlideType;

public abstract class GazetteSlideTypeSwitchMap
{
	/**
	 * Sized to the current number of GazetteSlideType constants; any slot not assigned below stays
	 * 0, which matches no case.
	 */
	public static final int[] $SwitchMap$fr$fentefen$lefigarov3$data$model$gazette$graphql$GazetteSlideType = new int[GazetteSlideType.values().length];

	static
	{
		// Each assignment sits in its own try, so a constant that is absent from GazetteSlideType
		// at run time raises NoSuchFieldError and leaves only its own slot at 0 while the rest
		// still fill in.
		try
		{
			$SwitchMap$fr$fentefen$lefigarov3$data$model$gazette$graphql$GazetteSlideType[GazetteSlideType.PHOTO.ordinal()] = 1;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$fr$fentefen$lefigarov3$data$model$gazette$graphql$GazetteSlideType[GazetteSlideType.FIRST.ordinal()] = 2;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$fr$fentefen$lefigarov3$data$model$gazette$graphql$GazetteSlideType[GazetteSlideType.HTML.ordinal()] = 3;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$fr$fentefen$lefigarov3$data$model$gazette$graphql$GazetteSlideType[GazetteSlideType.VIDEO.ordinal()] = 4;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$fr$fentefen$lefigarov3$data$model$gazette$graphql$GazetteSlideType[GazetteSlideType.POLL.ordinal()] = 5;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$fr$fentefen$lefigarov3$data$model$gazette$graphql$GazetteSlideType[GazetteSlideType.SURVEY.ordinal()] = 6;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$fr$fentefen$lefigarov3$data$model$gazette$graphql$GazetteSlideType[GazetteSlideType.ENDING.ordinal()] = 7;
		} catch (NoSuchFieldError e)
		{
		}
	}
}
