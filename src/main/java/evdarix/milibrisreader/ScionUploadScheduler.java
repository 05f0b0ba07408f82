/*
 * Schedules a deferred upload job through the platform JobScheduler when an eligibility check
 * passes, logging each decision. scheduleScionUpload first skips if a job with its ID is already
 * pending, then asks getUploadEligibility, which returns 2 only when every condition holds. Both
 * methods call checkInitialized and checkThread before any work.
 */
package evdarix.milibrisreader;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.PersistableBundle;

public final class ScionUploadScheduler extends ComponentBase
{
	public JobScheduler jobScheduler;

	@Override
	public final boolean isScionUploadSupported()
	{
		return true;
	}

	public final void scheduleScionUpload( final long millis )
	{
		final AppComponent base = (AppComponent) this.component;
		checkInitialized();
		checkThread();
		final JobScheduler jobScheduler = this.jobScheduler;
		// The job ID is the hash of measurement-client joined to the package name, the same ID
		// used when scheduling below, so a pending earlier job stops a second one from being
		// queued.
		if( jobScheduler != null && jobScheduler.getPendingJob( "measurement-client".concat(
				String.valueOf( base.context.getPackageName() ) ).hashCode() ) != null )
		{
			final MeasurementLog log = base.log;
			AppComponent.ensureInitialized( log );
			log.verbose.log( "[sgtm] There's an existing pending job, skip this schedule." );
			return;
		}
		final int uploadEligibility = this.getUploadEligibility();
		if( uploadEligibility != 2 )
		{
			final MeasurementLog log = base.log;
			AppComponent.ensureInitialized( log );
			log.verbose.logValue( MeasurementUtils.eligibilityName( uploadEligibility ), "[sgtm] Not eligible for Scion upload" );
			return;
		}
		final MeasurementLog log = base.log;
		AppComponent.ensureInitialized( log );
		log.verbose.logValue( millis, "[sgtm] Scheduling Scion upload, millis" );
		final PersistableBundle extras = new PersistableBundle();
		extras.putString( "action", "com.google.android.gms.measurement.SCION_UPLOAD" );
		// The job waits at least millis and is forced to run by twice millis, e.g. 60000 gives a
		// window from 60 to 120 seconds after scheduling; the extras carry the action string.
		final JobInfo jobInfo = new JobInfo.Builder( "measurement-client".concat(
				String.valueOf( base.context.getPackageName() ) ).hashCode(), new ComponentName( base.context,
				"com.google.android.gms.measurement.AppMeasurementJobService" ) ).setRequiredNetworkType( 1 )
				.setMinimumLatency( millis ).setOverrideDeadline( millis + millis ).setExtras( extras ).build();
		final JobScheduler jobScheduler2 = this.jobScheduler;
		// getUploadEligibility returned 2 only with a non-null jobScheduler, so this check expects
		// the field to still be set.
		Checks.checkNotNull( jobScheduler2 );
		final int schedule = jobScheduler2.schedule( jobInfo );
		final MeasurementLog resultLog = base.log;
		AppComponent.ensureInitialized( resultLog );
		resultLog.verbose.logValue( ( schedule == 1 ) ? "SUCCESS" : "FAILURE", "[sgtm] Scion upload job scheduled with result" );
	}

	public final int getUploadEligibility()
	{
		final AppComponent base = (AppComponent) this.component;
		checkInitialized();
		checkThread();
		// Checks run in a fixed order, and the first failure decides the code: 7 no scheduler, 8
		// flag absent or false, 6 version below 119000, 3 service unavailable, 5 upload not
		// possible.
		if( this.jobScheduler == null ) return 7;
		final Boolean uploadEnabled = base.config.getBooleanFlag( "google_analytics_sgtm_upload_enabled" );
		boolean booleanValue;
		if( uploadEnabled == null ) booleanValue = false;
		else booleanValue = uploadEnabled;
		if( !booleanValue ) return 8;
		if( base.versionInfo().version < 119000L ) return 6;
		if( !ServiceChecks.isAvailable( base.context ) ) return 3;
		if( !base.uploadChecker().isUploadPossible() ) return 5;
		return 2;
	}

	public ScionUploadScheduler( final AppComponent appComponent )
	{
		super( appComponent, 0 );
	}
}
