package com.prirador.longclaw.tc
