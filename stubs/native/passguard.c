/* Stand-in for the PassGuard native library: empty, so that System.loadLibrary("PassGuard") succeeds. */
int passguard_stand_in_unused(void)
{
	return 0;
}
