/*
 * Empty Dagger module; @DisableInstallInCheck exempts it from needing @InstallIn.
 */
package com.calritro.controller;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module
@DisableInstallInCheck
interface AppController_HiltComponents$ViewCBuilderModule {
}
